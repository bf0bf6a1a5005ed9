/*
 * Manages Pi entities and the per-question response values stored for them, and computes a Pi
 * value from form responses. Response values are kept one per question: saveResponses reconciles
 * the stored set with a new list, delete removes them before the Pi, and copyPi duplicates them
 * onto a saved copy. evaluatePi loads the form's questions, requires an answer for every one,
 * forms a weighted sum and feeds it to the form's formula as _form_sum.
 */
package eu.renrero.fides.api.service.pi;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.api.service.referential.FidesFormService;
import eu.renrero.fides.constants.FidesQuestionType;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.engine.expression.FidesExpressionParser;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.persistence.dao.PiDAO;
import eu.renrero.fides.persistence.dao.fides.PiFidesResponseValueDAO;
import eu.renrero.fides.persistence.model.pi.Pi;
import eu.renrero.fides.persistence.model.pi.PiFidesResponseValue;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.form.FidesQuestion;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PiService extends StdEntityService<Long, Pi> {
    @Autowired
    private PiDAO piDAO;

    @Autowired
    private PiFidesResponseValueDAO piFidesResponseValueDAO;

    @Override
    protected Class<Pi> getModelClass() {
        return Pi.class;
    }

    @Override
    protected java.util.List<String> getUniqueKeyFieldNames() {
        return null;
    }

    /**
     * A null Pi is ignored; otherwise its response values are deleted first, then the Pi itself.
     */
    @Override
    public void delete(Pi model) {
        if (model != null) {
            // delete response values of a Pi
            List<PiFidesResponseValue> responseValues = piFidesResponseValueDAO.findAllByPi(model);
            piFidesResponseValueDAO.deleteAll(responseValues);

            super.delete(model);
        }
    }

    public List<PiFidesResponseValue> getAllResponseValuesByPi(Pi pi) {
        return piFidesResponseValueDAO.findAllByPi(pi);
    }

    /**
     * Same rows as getAllResponseValuesByPi, reduced to the chosen FidesResponse of each.
     */
    public List<FidesResponse> getAllResponsesByPi(Pi pi) {
        return piFidesResponseValueDAO.findAllByPi(pi).stream().map(PiFidesResponseValue::getResponse).toList();
    }

    /**
     * Reconciles the stored values with the given responses by question. Example: with stored
     * values for questions A and B and responses for B and C, B's existing row gets the new
     * response, a row is created for C, and A's row is deleted. Two responses for one
     * already-stored question reuse the same row, which keeps the later response. Deletes run
     * before saves, and the Pi is returned as given.
     */
    public Pi saveResponses(Pi pi, List<FidesResponse> responses) {
        List<PiFidesResponseValue> newResponseValues = new ArrayList<>();
        List<PiFidesResponseValue> oldResponseValues = piFidesResponseValueDAO.findAllByPi(pi);

        for (FidesResponse response : responses) {
            FidesQuestion question = response.getQuestion();
            PiFidesResponseValue responseValue = null;

            // Check if a value for this question already exists
            for (PiFidesResponseValue oldResponseValue : oldResponseValues) {
                // Matching uses FidesQuestion.equals. Reusing the existing row keeps its identity
                // instead of inserting a second row for the question.
                if (oldResponseValue.getQuestion().equals(question)) {
                    responseValue = oldResponseValue;
                    break;
                }
            }

            if (responseValue == null) {
                responseValue = new PiFidesResponseValue();
                responseValue.setPi(pi);
                responseValue.setQuestion(question);
            }
            responseValue.setResponse(response);
            newResponseValues.add(responseValue);
        }

        // Any stored value whose question none of the new values carries is removed.
        List<PiFidesResponseValue> responseValuesToDelete = new ArrayList<>();
        for (PiFidesResponseValue oldResponseValue : oldResponseValues) {
            boolean found = false;
            for (PiFidesResponseValue newResponseValue : newResponseValues) {
                if (oldResponseValue.getQuestion().equals(newResponseValue.getQuestion())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                responseValuesToDelete.add(oldResponseValue);
            }
        }

        piFidesResponseValueDAO.deleteAll(responseValuesToDelete);
        piFidesResponseValueDAO.saveAll(newResponseValues);

        return pi;
    }

    /**
     * Returns null when formCode is null or no responses are given. Otherwise every question of
     * the form starts unanswered in the map and the responses fill it in. A response for a
     * question outside the form is added as an extra entry and still counts in the sum.
     */
    public Double evaluatePi(PiType piType, String formCode, List<FidesResponse> responses) throws FidesComputationException {
        if (formCode != null && !responses.isEmpty()) {
            FidesFormService formService = StdSpringUtil.getBean(FidesFormService.class);
            Map<FidesQuestion, FidesResponse> questionCompletionMap = new HashMap<>();

            FidesForm fidesForm = formService.getByCode(formCode);
            List<FidesQuestion> questions = formService.getAllQuestionsByForm(fidesForm);

            for (FidesQuestion question : questions) {
                questionCompletionMap.put(question, null);
            }

            for (FidesResponse response : responses) {
                questionCompletionMap.put(response.getQuestion(), response);
            }

            double sum = 0;
            StringBuilder errorSB = new StringBuilder();

            // For PI_PM, the EPSILON question's value is a multiplier rather than a weighted term.
            // Example: answers 2 and 3 with weights 0.5 and 1 and an epsilon of 1.2 give (2×0.5 +
            // 3×1) × 1.2 = 4.8. When no EPSILON question is present, epsilon stays 0 and the sum
            // becomes 0.
            if (piType == PiType.PI_PM) {
                double epsilon = 0;

                for (Map.Entry<FidesQuestion, FidesResponse> questionCompletionEntry : questionCompletionMap.entrySet()) {
                    FidesQuestion tmpQuestion = questionCompletionEntry.getKey();
                    FidesResponse tmpResponse = questionCompletionEntry.getValue();
                    if (tmpResponse == null) {
                        errorSB.append("\nNo response for FIDES question : ").append(tmpQuestion.getCode());
                    } else if (tmpQuestion.getType() == FidesQuestionType.EPSILON) {
                        epsilon = tmpResponse.getValue().doubleValue();
                    } else {
                        sum += (tmpResponse.getValue().doubleValue() * tmpQuestion.getWeight().doubleValue());
                    }
                }

                sum = sum * epsilon;
                // Missing answers are collected across all questions and reported in one
                // exception, one line per question code.
                if (!errorSB.isEmpty()) throw new FidesComputationException(errorSB.toString());
            } else {
                // Other Pi types take the plain weighted sum: every answered question, whatever
                // its type, contributes value × weight.
                for (Map.Entry<FidesQuestion, FidesResponse> questionCompletionEntry : questionCompletionMap.entrySet()) {
                    FidesQuestion tmpQuestion = questionCompletionEntry.getKey();
                    FidesResponse tmpResponse = questionCompletionEntry.getValue();
                    if (tmpResponse == null) {
                        errorSB.append("\nNo response for FIDES question : ").append(tmpQuestion.getCode());
                    } else {
                        sum += (tmpResponse.getValue().doubleValue() * tmpQuestion.getWeight().doubleValue());
                    }
                }

                if (!errorSB.isEmpty()) throw new FidesComputationException(errorSB.toString());
            }

            // The sum is the only parameter handed to the form's formula, under the name
            // _form_sum.
            Map<String, Double> paramValues = new HashMap<>();
            paramValues.put("_form_sum", sum);

            // And finally eval
            return FidesExpressionParser.evaluateExpression(fidesForm.getFormula(), paramValues);
        }

        return null;
    }

    /**
     * The Pi copy is saved first so the copied response values can reference its persisted
     * instance. Each value is then cloned, pointed at the copy and saved, with one flush at the
     * end.
     */
    public Pi copyPi(Pi piToCopy) {
        // First perform copy of PI entity only
        Pi copyPi = new Pi(piToCopy);
        copyPi = save(copyPi);

        // We will save a copied value for each response value
        List<PiFidesResponseValue> responseValuesToCopy = getAllResponseValuesByPi(piToCopy);
        for (PiFidesResponseValue responseValueToCopy : responseValuesToCopy) {
            PiFidesResponseValue copyResponseValue = new PiFidesResponseValue(responseValueToCopy);
            copyResponseValue.setPi(copyPi);

            piFidesResponseValueDAO.save(copyResponseValue);
        }
        piFidesResponseValueDAO.flush();

        return copyPi;
    }
}
