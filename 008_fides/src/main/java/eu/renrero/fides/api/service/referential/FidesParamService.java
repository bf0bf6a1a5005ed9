/*
 * Serves FIDES parameters, keyed by a String code, and the list items that belong to each
 * parameter, through two DAOs. Parameters come back sorted by code. List items can be fetched all
 * at once, for one parameter, or for a set of parameter codes through a criteria query with an IN
 * clause on the joined parameter.
 */
package eu.renrero.fides.api.service.referential;

import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.persistence.dao.fides.FidesParamDAO;
import eu.renrero.fides.persistence.dao.fides.FidesParamListItemDAO;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;
import eu.renrero.fides.persistence.model.referential.param.FidesParamListItem;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Root;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class FidesParamService extends  StdEntityService<String, FidesParam> {
    
    @Autowired
    private FidesParamListItemDAO listItemDAO;
    
    @Autowired
    private FidesParamDAO fidesParamDAO;
    
    @Override
    protected Class<FidesParam> getModelClass(){
        return FidesParam.class;
    }
    
    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }
    
     public List<FidesParam> getAllFidesParams(){
        // Sorting is done by the database on the code attribute, ascending.
        return fidesParamDAO.findAll(Sort.by(Sort.Direction.ASC,"code"));
    }
     
    public List<FidesParamListItem> getAllListItems(){
        return listItemDAO.findAll();
    }
    
    public List<FidesParamListItem> getAllListItemsBy(FidesParam fidesParam){
        return listItemDAO.findAllByParam(fidesParam);
    }
    
    public List<FidesParamListItem> getAllListItemsBy(List<String> fidesParamIds){
       return listItemDAO.findAll(cb ->{
           CriteriaQuery<FidesParamListItem> query = cb.createQuery(FidesParamListItem.class);
           Root<FidesParamListItem> root = query.from(FidesParamListItem.class);
           From<?,?> fidesParamTable = StdHibernateUtil.setupJoin(query, root, "param", FidesParam.class, false);
           query.select(root);
           CriteriaBuilder.In<String> inClause = cb.in(fidesParamTable.get("code"));
           // Each id becomes one IN value on the joined param's code: ["P1","P2"] gives param.code
           // IN ('P1','P2'), and a repeated id adds no extra rows. The list must not be null,
           // since the loop iterates it directly.
           for(String fidesParamId : fidesParamIds){
               inClause.value(fidesParamId);
           }
           query.where(inClause);
           return query; 
       });
    }
    
    public FidesParamListItem saveListItem(FidesParamListItem listItem){
        return listItemDAO.saveAndFlush(listItem);
    }
    
    public List<FidesParam> getAllItemParams(){
        // Spring Data reads this method name as type equal to the first argument or to the second,
        // ordered by code ascending, so only FAMILY_PARAM and APPL_STRESS parameters are returned.
        return fidesParamDAO.findAllByTypeOrTypeOrderByCodeAsc(FidesParamType.FAMILY_PARAM, FidesParamType.APPL_STRESS);
    }
    
    public FidesParam getByCode(String code){
        // Goes through the DAO's findByCode rather than the inherited id lookup.
        return fidesParamDAO.findByCode(code);
    }

}
