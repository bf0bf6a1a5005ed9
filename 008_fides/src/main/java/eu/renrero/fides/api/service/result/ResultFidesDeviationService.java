/*
 * Reads FIDES deviations recorded against a result item value, on top of the inherited operations
 * keyed by a Long id.
 */
package eu.renrero.fides.api.service.result;

import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.result.ResultFidesDeviationDAO;
import eu.renrero.fides.persistence.model.result.ResultFidesDeviation;
import eu.renrero.fides.persistence.model.result.ResultItemValue;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResultFidesDeviationService extends StdEntityService<Long, ResultFidesDeviation>{
    
    @Autowired
    private ResultFidesDeviationDAO resultFidesDeviationDAO ;


    @Override
    protected Class<ResultFidesDeviation> getModelClass(){
        return ResultFidesDeviation.class;
    }
    
     @Override
    protected List<String> getUniqueKeyFieldNames() {
        // An empty list is returned here, where several sibling services return null.
        return List.of();
    }
    
    public List<ResultFidesDeviation> getAllBy(ResultItemValue item){
       // ResultItemValueService.delete calls this to collect the deviations it removes before
       // their item value.
       return resultFidesDeviationDAO.findAllByResultItem(item);
    }
}
