/*
 * Manages result phase values and the stress result values attached to them, the latter through a
 * second DAO. A stress value points to a phase value through resultValue, a phase value to an item
 * value through itemValue, and an item value to a result. The criteria queries walk this chain
 * with joins to filter by item value or by a whole result. Deleting a phase value first removes
 * its stress values. Stress queries can also narrow by law type and law name, where a null name
 * selects stresses with no name.
 */
package eu.renrero.fides.api.service.result;

import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.persistence.dao.result.ResultPhaseValueDAO;
import eu.renrero.fides.persistence.dao.result.StressResultValueDAO;
import eu.renrero.fides.persistence.model.result.Result;
import eu.renrero.fides.persistence.model.result.ResultItemValue;
import eu.renrero.fides.persistence.model.result.ResultPhaseValue;
import eu.renrero.fides.persistence.model.result.StressResultValue;

import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResultPhaseValueService extends StdEntityService<Long, ResultPhaseValue>{
    
    @Autowired
    private ResultPhaseValueDAO resultPhaseValueDAO;
    
     @Autowired
    private StressResultValueDAO stressResultValueDAO;
    
    @Override
    protected Class<ResultPhaseValue> getModelClass(){
        return ResultPhaseValue.class;
    }
    
    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }
    
    @Override
    protected void setupDtoToModelAttributeMap(Map<String, String> dtoToModelAttributeMap) {
        // The DTO's resultId maps onto the nested path itemValue.result, the same path
        // getAllBy(Result) filters on.
        dtoToModelAttributeMap.put("resultId", "itemValue.result");
    }
    
     @Override
    public void delete(ResultPhaseValue model){
        // stress values reference the phase value, so they go first
        List<StressResultValue> stressResultValues = stressResultValueDAO.findAllByResultValue(model);
        // The rows removed here are the ones getAllStressesBy(ResultPhaseValue) would return.
        stressResultValueDAO.deleteAll(stressResultValues);
        // Only after its stress values are gone is the phase value deleted through the inherited
        // operation.
        super.delete(model);
    }
    
    public List<ResultPhaseValue> getAllBy(ResultItemValue resultItemValue) {
        return resultPhaseValueDAO.findAllByItemValue(resultItemValue);
    }
    
     public List<ResultPhaseValue> getAllBy(Result result) {
        return resultPhaseValueDAO.findAll(cb -> {
               CriteriaQuery<ResultPhaseValue> query = cb.createQuery(ResultPhaseValue.class);
               Root<ResultPhaseValue> root = query.from(ResultPhaseValue.class);
               From<?,?> resultItemTable = StdHibernateUtil.setupJoin(query, root, "itemValue", ResultItemValue.class, false);
               query.select(root);
               // Matches phase values whose joined item value has the given result, so phase
               // values of every item value in that result come back.
               query.where(cb.equal(resultItemTable.get("result"), result));
               return query;
         });
    }
     
     public List<StressResultValue> getAllStressesBy(ResultPhaseValue resultPhaseValue) {
        return stressResultValueDAO.findAllByResultValue(resultPhaseValue);
    }
     
     public List<StressResultValue> getAllStressesBy(ResultItemValue resultItemValue, String lawName, LawType lawType) {
        return stressResultValueDAO.findAll(cb -> {
               CriteriaQuery<StressResultValue> query = cb.createQuery(StressResultValue.class);
               Root<StressResultValue> root = query.from(StressResultValue.class);
               
               From<?,?> resultPhaseValueTable = StdHibernateUtil.setupJoin(query, root, "resultValue", ResultPhaseValue.class, false);
               
               query.select(root);
               
               Predicate lawNamePredicate;
               
               // SQL equality never matches NULL, so a null lawName needs an isNull test: with
               // lawName null and some lawType, only stresses with no law name and that law type
               // are returned.
               if(lawName != null){
                  lawNamePredicate =  cb.equal(root.get("lawName"), lawName);
               } else {
                 lawNamePredicate =  cb.isNull(root.get("lawName"));
               }
               
               // All three conditions must hold: the stress's phase value belongs to the given
               // item value, the law type matches, and the law-name test passes.
               query.where(
                       cb.and(
                               cb.equal(resultPhaseValueTable.get("itemValue"), resultItemValue),
                               cb.equal(root.get("lawType"), lawType),
                               lawNamePredicate
                       )
               );
               
               return query;
         });
    }
    
     public List<StressResultValue> getAllStressesBy(Result result, String lawName, LawType lawType) {
        return stressResultValueDAO.findAll(cb -> {
               CriteriaQuery<StressResultValue> query = cb.createQuery(StressResultValue.class);
               Root<StressResultValue> root = query.from(StressResultValue.class);
               
               From<?,?> resultPhaseValueTable = StdHibernateUtil.setupJoin(query, root, "resultValue", ResultPhaseValue.class, false);
               // Two chained joins, stress to phase value through resultValue and phase value to
               // item value through itemValue, let the filter reach the result.
               From<?,?> resultItemValueTable = StdHibernateUtil.setupJoin(query, resultPhaseValueTable, "itemValue", ResultItemValue.class, false);
               
               query.select(root);
               
               Predicate lawNamePredicate;
               
               if(lawName != null){
                  lawNamePredicate =  cb.equal(root.get("lawName"), lawName);
               } else {
                 lawNamePredicate =  cb.isNull(root.get("lawName"));
               }

               // Same law filters as the item-value overload, but spread over every item value of
               // the result: a result with two item values yields matching stresses from both.
               query.where(
                       cb.and(
                               cb.equal(resultItemValueTable.get("result"), result),
                               cb.equal(root.get("lawType"), lawType),
                               lawNamePredicate
                       )
               );
               
               return query;
         });
    }
     
     public List<StressResultValue> getAllStressesBy(Result result) {
        return stressResultValueDAO.findAll(cb -> {
               CriteriaQuery<StressResultValue> query = cb.createQuery(StressResultValue.class);
               Root<StressResultValue> root = query.from(StressResultValue.class);
               
               From<?,?> resultPhaseValueTable = StdHibernateUtil.setupJoin(query, root, "resultValue", ResultPhaseValue.class, false);
               From<?,?> resultItemValueTable = StdHibernateUtil.setupJoin(query, resultPhaseValueTable, "itemValue", ResultItemValue.class, false);
               
               query.select(root);

               // No law filters here: every stress value under any phase value of any item value
               // of this result is returned.
               query.where(
                       cb.equal(resultItemValueTable.get("result"), result)
               );
               
               return query;
         });
    }
     public  StressResultValue save(StressResultValue stressResultValue){
         // Uses save without a flush, unlike the saveAndFlush calls in the referential services.
         return stressResultValueDAO.save(stressResultValue);
     }
}
