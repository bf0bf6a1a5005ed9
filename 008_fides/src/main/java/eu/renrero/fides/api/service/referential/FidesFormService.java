/*
 * Reads and writes FIDES forms with their questions and responses, each through its own DAO, while
 * the form itself, keyed by a String, uses the inherited entity-service operations. The join-based
 * readers build JPA criteria queries inside a lambda that the DAO calls with a CriteriaBuilder.
 * Responses reach questions through "question" and questions reach forms through "form", so that
 * chain recurs in the response queries. Saves of questions and responses flush at once, and
 * deletes go straight to the DAO.
 */
package eu.renrero.fides.api.service.referential;

import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.fides.FidesFormDAO;
import eu.renrero.fides.persistence.dao.fides.FidesQuestionDAO;
import eu.renrero.fides.persistence.dao.fides.FidesResponseDAO;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.form.FidesQuestion;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Root;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FidesFormService extends StdEntityService<String, FidesForm> {

    @Autowired
    private FidesFormDAO fidesFormDAO;
    
    @Autowired
    private FidesQuestionDAO fidesQuestionDAO;
    
    @Autowired
    private FidesResponseDAO fidesResponseDAO;
    
    @Override
    protected Class<FidesForm> getModelClass(){
        return FidesForm.class;
    }

    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }

    /**
     * The code is passed unchanged as the id for the inherited lookup.
     */
    public FidesForm getByCode(String code){
        return getById(code);
    }
    
    public List<FidesQuestion> getAllQuestionsByForm(FidesForm form){
        return fidesQuestionDAO.findAllByForm(form);
    }
    
    public List<FidesQuestion> getAllQuestionsWithJoin(){
        return fidesQuestionDAO.findAll((cb) -> {
            CriteriaQuery<FidesQuestion> query = cb.createQuery(FidesQuestion.class);
            Root<FidesQuestion> root = query.from(FidesQuestion.class);
            // The join to "form" is added to the same query, yet only the question root is
            // selected, so each row returned is a question.
            StdHibernateUtil.setupJoin(query, root, "form", FidesForm.class, true);
            query.select(root);
            return query;
        });
    }
    
    public FidesQuestion saveQuestion(FidesQuestion question){
        // saveAndFlush writes the insert or update to the database at once, so constraint errors
        // surface in this call; keep using the returned instance.
        return fidesQuestionDAO.saveAndFlush(question);
    }
    
    public void deleteQuestion(FidesQuestion question){
        fidesQuestionDAO.delete(question);
    }
    
    public List<FidesResponse> getAllResponsesWithJoin(){
        return fidesResponseDAO.findAll((cb) -> {
            CriteriaQuery<FidesResponse> query = cb.createQuery(FidesResponse.class);
            Root<FidesResponse> root = query.from(FidesResponse.class);
            From<?,?> fidesQuestionTable = StdHibernateUtil.setupJoin(query, root, "question", FidesQuestion.class, true);
            // The join is chained: the From returned for "question" is the base of the "form"
            // join, giving response to question to form.
            StdHibernateUtil.setupJoin(query, fidesQuestionTable, "form", FidesForm.class, true);
            query.select(root);
            return query;
        });
    }
    
    public List<FidesResponse> getAllResponsesByFormWithJoin(FidesForm form){
       return fidesResponseDAO.findAll((cb) -> {
            CriteriaQuery<FidesResponse> query = cb.createQuery(FidesResponse.class);
            Root<FidesResponse> root = query.from(FidesResponse.class);
            From<?,?> fidesQuestionTable = StdHibernateUtil.setupJoin(query, root, "question", FidesQuestion.class, true);
            // Compares the joined question's form with the given form, so only responses to
            // questions of that form come back; no join to the form table is needed for this
            // equality.
            query.where(cb.equal(fidesQuestionTable.get("form"), form));
            query.select(root);
            return query;
        });
    }
    
    public FidesResponse saveResponse(FidesResponse response){
        return fidesResponseDAO.saveAndFlush(response);
    }
    
    public void deleteResponse(FidesResponse response){
        fidesResponseDAO.delete(response);
    }
    
    public List<FidesForm> getAllFIdesFormFiltered(String filter){
        return fidesFormDAO.findAll((cb) -> {
            CriteriaQuery<FidesForm> query = cb.createQuery(FidesForm.class);
            Root<FidesForm> root = query.from(FidesForm.class);
            // case-insensitive prefix match on the form code
            if(filter != null){  
                // Both sides are lowered: filter "Ab" becomes pattern "ab%" and matches code
                // "ABC1". An empty filter gives "%", which matches every non-null code, and a % or
                // _ in the filter acts as a wildcard.
                query.where(cb.like(cb.lower(root.get("code")), filter.toLowerCase() + "%"));
            }
            // With a null filter no where clause is set, so every form is returned.
            query.select(root);
            return query;
        });
    }
        
}
