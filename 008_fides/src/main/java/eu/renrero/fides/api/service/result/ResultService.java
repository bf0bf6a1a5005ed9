/*
 * Manages results, read per product, and overrides delete so a result's item values are removed
 * before the result. That removal goes through ResultItemValueService, looked up from the Spring
 * context at delete time, which has its own delete override for the rows below an item value.
 */
package eu.renrero.fides.api.service.result;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.result.ResultDAO;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.result.Result;
import eu.renrero.fides.persistence.model.result.ResultItemValue;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResultService extends StdEntityService<Long, Result>{
    
    @Autowired
    ResultDAO resultDAO;
    
    @Override
    protected Class<Result> getModelClass(){
        return Result.class;
    }
    
    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return List.of();
    }
        
    public List<Result> getAllBy(Product product){
        // Returns results whose product attribute equals the given product.
        return resultDAO.findAllByProduct(product);
    }
    
    @Override
    public void delete(Result model){
        // item values of the result are removed before the result itself
        ResultItemValueService resultItemValueService = StdSpringUtil.getBean(ResultItemValueService.class);
        // All item values with this result are gathered and passed to deleteAll in one call; the
        // result itself is deleted only afterwards.
        List<ResultItemValue> resultItemValues = resultItemValueService.getAllBy(model);
        resultItemValueService.deleteAll(resultItemValues);
        super.delete(model);
    }
    
}
