/*
 * Manages result item values, which are queried by their result or by their BOM FIDES item. Delete
 * is overridden so phase values and deviations that point at an item value are removed before the
 * item value itself. The two sibling services are looked up from the Spring context at each
 * delete. ResultService.delete passes every item value of a result to deleteAll on this service.
 */
package eu.renrero.fides.api.service.result;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.result.ResultItemValueDAO;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.result.Result;
import eu.renrero.fides.persistence.model.result.ResultFidesDeviation;
import eu.renrero.fides.persistence.model.result.ResultItemValue;
import eu.renrero.fides.persistence.model.result.ResultPhaseValue;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResultItemValueService extends StdEntityService<Long, ResultItemValue>{
    
    @Autowired
    private ResultItemValueDAO resultItemValueDAO;
    
    @Override
    protected Class<ResultItemValue> getModelClass(){
        return ResultItemValue.class;
    }
    
    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }    
    
    @Override
    protected void setupDtoToModelAttributeMap(Map<String, String> dtoToModelAttributeMap) {
        // Lets a DTO attribute named resultId stand for the model's result association.
        dtoToModelAttributeMap.put("resultId", "result");
    }
    
    @Override
    public void delete(ResultItemValue model){
        // dependent phase values and deviations are removed before the item value itself
        ResultPhaseValueService resultPhaseValueService = StdSpringUtil.getBean(ResultPhaseValueService.class);
        // Phase values are found through their itemValue attribute and removed in one deleteAll
        // call.
        List<ResultPhaseValue> resultPhaseValues = resultPhaseValueService.getAllBy(model);
        resultPhaseValueService.deleteAll(resultPhaseValues);
        
        ResultFidesDeviationService resultFidesDeviationService = StdSpringUtil.getBean(ResultFidesDeviationService.class);
        // Deviations are found through their resultItem attribute and removed the same way.
        List<ResultFidesDeviation> deviations = resultFidesDeviationService.getAllBy(model);
        resultFidesDeviationService.deleteAll(deviations);
        
        // The item value goes last, after both dependent collections, so no remaining row refers
        // to it.
        super.delete(model);
    }
    
    public List<ResultItemValue> getAllByBomFidesItem(BOMFidesItem bomFidesItem){
        return resultItemValueDAO.findAllByFidesItem(bomFidesItem);
    }    
    
    public List<ResultItemValue> getAllBy(Result result){
        return resultItemValueDAO.findAllByResult(result);
    }    
}
