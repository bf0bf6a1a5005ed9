package com.obtabex.spring.jpa;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Id;
import jakarta.persistence.Query;
import jakarta.persistence.criteria.AbstractQuery;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Fetch;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Join;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.criteria.Selection;
import jakarta.persistence.criteria.Subquery;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.metamodel.model.domain.internal.SingularAttributeImpl;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.query.sqm.SqmExpressible;
import org.hibernate.query.sqm.function.SelfRenderingSqmAggregateFunction;
import org.hibernate.query.sqm.function.SelfRenderingSqmFunction;
import org.hibernate.query.sqm.tree.SqmTypedNode;
import org.hibernate.query.sqm.tree.domain.AbstractSqmSimplePath;
import org.hibernate.query.sqm.tree.domain.SqmSingularJoin;
import org.hibernate.query.sqm.tree.expression.JpaCriteriaParameter;
import org.hibernate.query.sqm.tree.expression.SqmExpression;
import org.hibernate.query.sqm.tree.expression.SqmStar;
import org.hibernate.query.sqm.tree.from.SqmRoot;
import org.hibernate.query.sqm.tree.predicate.SqmComparisonPredicate;
import org.hibernate.query.sqm.tree.predicate.SqmInListPredicate;
import org.hibernate.query.sqm.tree.predicate.SqmInSubQueryPredicate;
import org.hibernate.query.sqm.tree.predicate.SqmJunctionPredicate;
import org.hibernate.query.sqm.tree.predicate.SqmLikePredicate;
import org.hibernate.query.sqm.tree.predicate.SqmNullnessPredicate;
import org.hibernate.query.sqm.tree.predicate.SqmPredicate;
import org.hibernate.query.sqm.tree.select.SqmJpaCompoundSelection;
import org.hibernate.query.sqm.tree.select.SqmSortSpecification;
import org.hibernate.query.sqm.tree.select.SqmSubQuery;
import org.hibernate.spi.NavigablePath;
import org.springframework.context.support.GenericApplicationContext;

public class StdHibernateUtil {

    private static final StdLogger logger = StdLogger.get(StdHibernateUtil.class);

    private StdHibernateUtil() {
    }

    /**
     * Check if an Entity is initialized
     * @param proxy Entity to test
     * @return A boolean indicating if the entity is initialized
     */
    public static boolean isLazyInitialized(Object proxy) {
        return proxy != null && Hibernate.isInitialized(proxy);
    }

    /**
     * Create a join to the target type if it was not made yet in the context.
     * Can also be a simple fetch to optimise query requests
     * @param query Query
     * @param from Root or join from which we want to make the join
     * @param attributePath Path string to retrieve attribute
     * @param targetType The target type of the join
     * @param fetchJoinTable If the query is a query fetch/join. Choose if the join is a fetch or just a join
     * @return The join corresponding to the target type
     */
    public static From<?, ?> setupJoin(AbstractQuery<?> query, From<?, ?> from, String attributePath, Class<?> targetType, boolean fetchJoinTable) {
        return setupJoin(query, from, attributePath, targetType, fetchJoinTable, JoinType.INNER);
    }

    /**
     * Create a join to the target type if it was not made yet in the context.
     * Can also be a simple fetch to optimise query requests
     * @param query Query
     * @param from Root or join from which we want to make the join
     * @param attributePath Path string to retrieve attribute
     * @param targetType The target type of the join
     * @param fetchJoinTable If the query is a query fetch/join. Choose if the join is a fetch or just a join
     * @param joinType The join type to apply
     * @return The join corresponding to the target type
     */
    public static From<?, ?> setupJoin(AbstractQuery<?> query, From<?, ?> from, String attributePath, Class<?> targetType, boolean fetchJoinTable, JoinType joinType) {

        //Search a join corresponding to the target entity type
        From<?, ?> found = null;
        List<From<?, ?>> joins = getJoinAndFetches(from);
        // The match is on the Java type and on the attribute name, so an existing join of the
        // same type reached through a different attribute is not reused. With several matches
        // the first one wins, which is the most deeply nested one.
        for (From<?, ?> join : joins) {
            if (join.getJavaType().equals(targetType) && join instanceof Join<?, ?> attributeJoin
                    && attributeJoin.getAttribute().getName().equals(attributePath)) {
                found = join;
                break;
            }
        }

        if (found == null) {
            //Create a new join if it does not exist
            if (fetchJoinTable && !(query instanceof Subquery<?>)) {
                // The cast relies on Hibernate's fetch objects also being From nodes.
                // getJoinAndFetchesAux relies on the same thing.
                found = (From<?, ?>) from.fetch(attributePath, joinType);
            } else {
                found = from.join(attributePath, joinType);
            }
        }

        return found;
    }

    /**
     * @param from From to get all joins and fetches
     * @return A list of all joins and fetches contained in the from
     */
    public static List<From<?, ?>> getJoinAndFetches(From<?, ?> from) {
        List<From<?, ?>> fromsOut = new ArrayList<>();
        getJoinAndFetchesAux(List.of(from), fromsOut);
        return fromsOut;
    }

    /**
     * Recursive function to extract all joins and fetches
     * @param fromsIn Current list of joins
     * @param fromsOut Final list of joins
     */
    private static void getJoinAndFetchesAux(List<From<?, ?>> fromsIn, List<From<?, ?>> fromsOut) {

        //Collect the direct fetches and joins of the current level
        List<From<?, ?>> froms = new ArrayList<>();
        for (From<?, ?> fromIn : fromsIn) {
            for (Fetch<?, ?> fetch : fromIn.getFetches()) {
                froms.add((From<?, ?>) fetch);
            }
            froms.addAll(fromIn.getJoins());
        }

        if (!froms.isEmpty()) {
            getJoinAndFetchesAux(froms, fromsOut);
            // The deeper levels are added before this level, so in the result a nested join comes
            // before the join it hangs from. For root A joining B, and B joining C, the list is
            // [C, B]. The root itself is never included.
            fromsOut.addAll(froms);
        }
    }

    /**
     * @param from From to get all joins and fetches
     * @param targetType The target type
     * @return The join or the fetch corresponding to the target type, or null
     */
    public static From<?, ?> getJoinOrFetch(From<?, ?> from, Class<?> targetType) {
        From<?, ?> fromOut = null;
        List<From<?, ?>> joins = getJoinAndFetches(from);
        for (From<?, ?> join : joins) {
            if (join.getJavaType().equals(targetType)) {
                fromOut = join;
                break;
            }
        }
        return fromOut;
    }

    /**
     * Add a list of predicates to a criteria query
     *
     * @param predicates Predicates to add
     * @param query Criteria query to setup with the predicates.
     */
    public static void addPredicatesToQuery(List<Predicate> predicates, AbstractQuery<?> query) {
        // An empty list leaves the query and its current restriction unchanged.
        if (!predicates.isEmpty()) {
            Predicate wherePredicate = query.getRestriction();
            if (wherePredicate != null) {
                // This appends to the caller's list. where() replaces any previous restriction, so
                // the existing one is added back and then combined with the new ones as a
                // conjunction.
                predicates.add(wherePredicate);
            }
            query.where(predicates.toArray(new Predicate[0]));
        }
    }

    /**
     * Make a hard backup (Database file) of the DB.
     * @param entityManagerFactoryBeanName The entity Manager used for the request to run (see configuration files)
     * @param backupFilePath The path where the file should be created
     */
    public static void backupDatabase(String entityManagerFactoryBeanName, String backupFilePath) {
        GenericApplicationContext springContext = StdSpringUtil.getContext();
        // Without a Spring context nothing is done.
        if (springContext != null) {
            EntityManagerFactory entityManagerFactory = (EntityManagerFactory) springContext.getBean(entityManagerFactoryBeanName);
            SessionFactory sessionFactory = entityManagerFactory.unwrap(SessionFactory.class);
            // Every failure, from opening the session to committing, is logged and then passed to
            // the caller as an unchecked exception.
            try (Session session = sessionFactory.openSession()) {
                session.beginTransaction();
                //Escape quotes so the path stays a single SQL string literal
                String escapedPath = String.valueOf(backupFilePath).replace("'", "''");
                Query query = session.createNativeQuery("BACKUP TO '" + escapedPath + "'", String.class);
                query.executeUpdate();
                session.getTransaction().commit();
            } catch (Exception e) {
                logger.error("Unable to backup database", e);
                throw new IllegalStateException("Unable to backup database", e);
            }
        }
    }

    /**
     * Get the corresponding entity class from a proxy class
     * @param proxyEntity Entity to get the class
     * @return The corresponding entity class
     */
    public static Class<?> getClassFromProxy(Object proxyEntity) {

        if (proxyEntity instanceof HibernateProxy) {
            HibernateProxy hibernateProxyEntity = (HibernateProxy) proxyEntity;
            LazyInitializer lazyInitializer = hibernateProxyEntity.getHibernateLazyInitializer();
            return lazyInitializer.getPersistentClass();
        } else {
            // A null argument is not accepted, because getClass is called on it.
            return proxyEntity.getClass();
        }
    }

    /**
     * Transform from a proxy to an entity with attributes.
     * Entity fields are unproxied as well.
     *
     * @param proxyEntity Proxy object
     * @return Converted entity
     */
    @SuppressWarnings("unchecked")
    public static <Y extends StdEntity<?>> Y unproxy(Y proxyEntity) {

        if (proxyEntity != null) {
            Class<?> entityClass = getClassFromProxy(proxyEntity);

            // An uninitialized proxy is not loaded here. The copy built from it carries only the
            // id, so no database access is triggered.
            if (!isLazyInitialized(proxyEntity)) {
                //If the proxy is not initialized, only a new entity holding its id is built
                try {
                    Y newEntity = (Y) StdReflectionUtil.newInstance(entityClass);
                    Object id = getEntityId(proxyEntity);
                    Method idSetter = StdReflectionUtil.getSetter(entityClass, "id", id != null ? id.getClass() : null);
                    idSetter.invoke(newEntity, id);
                    return newEntity;
                } catch (Exception ex) {
                    logger.error("Unable to unproxy lazy entity of class: " + entityClass, ex);
                    // On any reflection failure the original proxy is returned as it is.
                    return proxyEntity;
                }
            } else {
                //If the entity is initialized, duplicate it and unproxy all its entity fields
                UnaryOperator<Object> fieldSetupFunction = fieldValue -> {
                    if (fieldValue instanceof StdEntity<?>) {
                        return unproxy((StdEntity<?>) fieldValue);
                    } else {
                        return fieldValue;
                    }
                };
                return StdReflectionUtil.duplicate(proxyEntity, entityClass, fieldSetupFunction);
            }
        } else {
            return proxyEntity;
        }
    }

    /**
     * Get the entity ID
     *
     * @param proxyEntity The entity to get the ID
     * @return The Entity ID
     * @param <Y> The entity type
     */
    public static <Y extends StdEntity<?>> Object getEntityId(Y proxyEntity) {

        Class<?> entityClass = proxyEntity.getClass();
        List<Field> fields = StdReflectionUtil.getFields(proxyEntity.getClass());

        // The first @Id field with a getter gives the id. A getter that throws is only logged and
        // the search moves on, and null is returned when no field yields a value.
        for (Field field : fields) {
            if (StdReflectionUtil.hasAnnotation(field, Id.class)) {
                Method idGetter = StdReflectionUtil.getGetter(entityClass, field);
                if (idGetter != null) {
                    try {
                        return idGetter.invoke(proxyEntity);
                    } catch (Exception ex) {
                        logger.error("Unable to get id for class '" + entityClass.getName() + "' with method : " + idGetter.getName(), ex);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Generate SQL query to this criteria builder. For debug only.
     * To use this function you need to put the property "std.criteria.debug" to true.
     *
     * @param criteriaQuery Criteria query to debug
     * @param startIndex Start index of query
     * @param count Result count of the query
     */
    @SuppressWarnings("deprecation")
    public static void logSQLQuery(AbstractQuery<?> criteriaQuery, Integer startIndex, Integer count) {
        // Any failure while rendering is turned into a warning, so this debug output never breaks
        // the query that is being run.
        try {
            String isDebugString = StdSpringUtil.getProperty("std.criteria.debug");
            // The output is produced only when the property parses as true.
            boolean isDebug = StdSerializeUtil.stringToBoolean(isDebugString);
            if (isDebug) {
                StringBuilder log = new StringBuilder();
                log.append("[SQL] ");
                logQueryAux(log, criteriaQuery);
                // OFFSET and LIMIT are added only when both values are given.
                if (startIndex != null && count != null) {
                    log.append(" OFFSET ").append(startIndex);
                    log.append(" LIMIT ").append(count);
                }
                logger.info(log.toString());
            }
        } catch (Exception ex) {
            logger.warn("Unable to log SQL query : " + ex.getMessage());
        }
    }

    /**
     * Auxiliary function for query debug
     * @param log Log string builder
     * @param query Query to debug
     */
    private static void logQueryAux(StringBuilder log, AbstractQuery<?> query) {
        log.append("SELECT ");
        logSelectionAux(log, query.getSelection());
        log.append(" FROM ");
        List<Root<?>> roots = new ArrayList<>(query.getRoots());
        boolean isFirstRoot = true;
        for (Root<?> root :roots) {
            if (!isFirstRoot) {
                log.append(", ");
            }
            logRootAux(log, root);
            isFirstRoot =false;

            // Joins are listed after their root in the order of getJoinAndFetches, so nested joins
            // are printed before their parents.
            List<From<?, ?>> joins = getJoinAndFetches(root);
            for (From<?, ?> join : joins) {
                log.append(" ");
                logJoinAux(log, join);
            }
        }

        Predicate predicate = query.getRestriction();
        if (predicate != null) {
            log.append(" WHERE ");
            logPredicateAux(log, predicate);
        }

        // Only a top-level criteria query carries an order list, so subqueries are printed without
        // ORDER BY.
        if (query instanceof CriteriaQuery) {
            CriteriaQuery<?> criteriaQuery = (CriteriaQuery<?>) query;

            List<jakarta.persistence.criteria.Order> orderList = criteriaQuery.getOrderList();
            if (orderList != null && !orderList.isEmpty()) {
                log.append(" ORDER BY ");
                boolean isFirstOrder = true;
                for (jakarta.persistence.criteria.Order order : orderList) {
                    if (!isFirstOrder) {
                        log.append(", ");
                    }
                    logOrderAux(log, order);
                    isFirstOrder = false;
                }
            }
        }
    }

    /**
     * Auxiliary function for query log debug
     * @param log Log string builder
     * @param selection Query selection to debug
     */
    private static void logSelectionAux(StringBuilder log, Selection<?> selection) {
        if (selection instanceof SelfRenderingSqmAggregateFunction<?>) {
            SelfRenderingSqmAggregateFunction<?> aggregateFunction = (SelfRenderingSqmAggregateFunction<?>) selection;
            log.append(aggregateFunction.getFunctionName().toUpperCase());
            // The lambda renders each argument into its own builder and returns that text,
            // which collectionToString joins into the log.
            log.append("(").append(StdSerializeUtil.collectionToString(aggregateFunction.getArguments(), argument -> {
                StringBuilder argLog = new StringBuilder();
                if (argument instanceof SqmRoot<?>) {
                    SqmRoot<?> rootArg = (SqmRoot<?>) argument;
                    logRootAux(argLog, rootArg);
                } else if (argument instanceof Expression<?>) {
                    Expression<?> expArg = (Expression<?>) argument;
                    logExpressionAux(argLog, expArg);
                } else {
                    argLog.append("Unrecognised argument type : ").append(argument.toString());
                }
                return argLog.toString();
            })).append(")");
        } else if (selection instanceof SqmRoot<?>) {
            SqmRoot<?> rootSelection = (SqmRoot<?>) selection;
            log.append(rootSelection.getManagedType().toString()).append(".*");
        } else if (selection instanceof SqmSubQuery<?>) {
            SqmSubQuery<?> subQuery = (SqmSubQuery<?>) selection;
            SqmExpressible<?> sqmExpressible = subQuery.getExpressible();
            if (sqmExpressible instanceof Expression<?>) {
                Expression<?> sqmExpression = (Expression<?>) sqmExpressible;
                logExpressionAux(log, sqmExpression);
            } else if (sqmExpressible instanceof SingularAttributeImpl<?, ?>) {
                SingularAttributeImpl<?, ?> sqmAttribute = (SingularAttributeImpl<?, ?>) sqmExpressible;
                log.append(sqmAttribute.getValueGraphType()).append(".").append(sqmAttribute.getName());
            } else {
                log.append("Unrecognised expressible type : ").append(sqmExpressible != null ? sqmExpressible.toString() : "null");
            }
        } else if (selection instanceof SqmJpaCompoundSelection<?>) {
            SqmJpaCompoundSelection<?> compoundSelection = (SqmJpaCompoundSelection<?>) selection;
            // Only the word Tuple is printed; the items of a compound selection are not listed.
            log.append("Tuple");
        } else {
            log.append("Unrecognised selection type : ").append(selection.toString());
        }
    }

    /**
     * Auxiliary function for query log debug
     * @param log Log string builder
     * @param root Query root to debug
     */
    private static void logRootAux(StringBuilder log, Root<?> root) {
        if (root instanceof SqmRoot<?>) {
            SqmRoot<?> sqmRoot = (SqmRoot<?>)root;
            if (sqmRoot.getManagedType() != null) {
                log.append(sqmRoot.getManagedType().toString());
            } else {
                log.append("CustomRoot");
            }
        } else {
            log.append("Unrecognised root type : ").append(root.toString());
        }
    }

    /**
     * Auxiliary function for query log debug
     * @param log Log string builder
     * @param join Query join to debug
     */
    private static void logJoinAux(StringBuilder log, From<?, ?> join) {
        // Fetches get a FETCH prefix. Apart from that, only singular joins are rendered.
        if (join instanceof Fetch<?, ?>) {
            log.append("FETCH ");
        }
        if (join instanceof SqmSingularJoin<?, ?>) {
            SqmSingularJoin<?, ?> singularJoin = (SqmSingularJoin<?, ?>) join;
            log.append(singularJoin.getJoinType().name().toUpperCase()).append(" JOIN ");
            SqmExpressible<?> targetExpressible = singularJoin.getExpressible();
            String targetJoin = targetExpressible != null ? targetExpressible.getSqmType().toString() : "???";
            // The ON clause is built for display from the target type's id and the navigation
            // path. For example it gives Customer ON Customer.id=order.customer.
            log.append(targetJoin).append(" ON ").append(targetJoin).append(".id=");
            logNavigationPathAux(log, singularJoin.getNavigablePath());
        } else {
            log.append("Unrecognised join type : ").append(join.toString());
        }
    }

    /**
     * Auxiliary function for query log debug
     * @param log Log string builder
     * @param expression Query expression to debug
     */
    private static void logExpressionAux(StringBuilder log, Expression<?> expression) {
        if (expression instanceof AbstractSqmSimplePath<?>) {
            AbstractSqmSimplePath<?> simplePath = (AbstractSqmSimplePath<?>) expression;
            NavigablePath navigablePath = simplePath.getNavigablePath();
            logNavigationPathAux(log, navigablePath);

        } else if (expression instanceof JpaCriteriaParameter<?>) {
            JpaCriteriaParameter<?> criteriaParameter = (JpaCriteriaParameter<?>) expression;
            Object value = criteriaParameter.getValue();
            String stringValue = "";
            if (value != null) {
                // Non-null values are always quoted, whatever their type, so 5 is printed as '5'.
                // A null value prints nothing.
                stringValue = "'" + value + "'";
            }
            log.append(stringValue);

        } else if (expression instanceof SqmSubQuery<?>) {
            SqmSubQuery<?> subQuery = (SqmSubQuery<?>) expression;
            // A subquery used as an expression is printed in full, with no parentheses around it.
            logQueryAux(log, subQuery);

        } else if (expression instanceof SelfRenderingSqmFunction<?>) {
            SelfRenderingSqmFunction<?> selfRenderingExpression = (SelfRenderingSqmFunction<?>) expression;
            log.append(selfRenderingExpression.getFunctionName()).append("(");
            boolean isFirstArgument = true;
            for (SqmTypedNode<?> argument : selfRenderingExpression.getArguments()) {
                if (!isFirstArgument) {
                    log.append(", ");
                }
                if (argument instanceof Expression<?>) {
                    Expression<?> expArgument = (Expression<?>) argument;
                    logExpressionAux(log, expArgument);
                } else {
                    log.append("Unrecognised argument type : ").append(argument.toString());
                }
                isFirstArgument = false;
            }
            log.append(")");
        } else if (expression instanceof SqmStar) {
            SqmStar expStar = (SqmStar) expression;
            log.append("*");
        } else {
            log.append("Unrecognised expression type : ").append(expression.toString());
        }
    }

    /**
     * Auxiliary function for query log debug
     * @param log Log string builder
     * @param navigablePath Query navigation path to debug
     */
    private static void logNavigationPathAux(StringBuilder log, NavigablePath navigablePath) {
        NavigablePath parentPath = navigablePath.getRealParent();
        if (parentPath != null) {
            String parentName = parentPath.getLocalName();
            // Only the last segment of the parent name is kept, so "order.customer" becomes
            // "customer". A dot at index 0 leaves the name as it is.
            int pointIndex = parentName.lastIndexOf(".");
            if (pointIndex > 0) {
                parentName = parentName.substring(pointIndex + 1);
            }
            log.append(parentName).append(".");
        }
        log.append(navigablePath.getLocalName());
    }

    /**
     * Auxiliary function for query log debug
     * @param log Log string builder
     * @param order Query order to debug
     */
    private static void logOrderAux(StringBuilder log, jakarta.persistence.criteria.Order order) {
        if (order instanceof SqmSortSpecification) {
            logExpressionAux(log, order.getExpression());
            // The trailing space is kept in the output, so each order item ends with a blank.
            log.append(order.isAscending() ? " ASC " : " DESC ");
        } else {
            log.append("Unrecognised order type : ").append(order.toString());
        }
    }

    /**
     * Auxiliary function for query log debug
     * @param log Log string builder
     * @param predicate Query predicate to debug
     */
    private static void logPredicateAux(StringBuilder log, Predicate predicate) {
        if (predicate instanceof SqmJunctionPredicate) {
            SqmJunctionPredicate junctionPredicate = (SqmJunctionPredicate) predicate;
            // Sub-predicates are joined by the junction's own operator and wrapped in parentheses,
            // so nested AND/OR groups keep their grouping.
            log.append("(");
            String junctionType = junctionPredicate.getOperator().toString();
            boolean isFirstPredicate = true;
            for (SqmPredicate subPredicate : junctionPredicate.getPredicates()) {
                if (!isFirstPredicate) {
                    log.append(" ").append(junctionType).append(" ");
                }
                logPredicateAux(log, subPredicate);
                isFirstPredicate = false;
            }
            log.append(")");
        } else if (predicate instanceof SqmInListPredicate<?>) {
            SqmInListPredicate<?> inListPredicate = (SqmInListPredicate<?>)predicate;
            logExpressionAux(log, inListPredicate.getExpression());
            log.append(" IN (");
            boolean isFirstPredicate = true;
            for (SqmExpression<?> listExpression :inListPredicate.getListExpressions()) {
                if (!isFirstPredicate) {
                    log.append(", ");
                }
                logExpressionAux(log, listExpression);
                isFirstPredicate =false;
            }
            log.append(")");
        } else if (predicate instanceof SqmInSubQueryPredicate<?>) {
            SqmInSubQueryPredicate<?> inSubQueryPredicate = (SqmInSubQueryPredicate<?>)predicate;
            logExpressionAux(log, inSubQueryPredicate.getExpression());
            log.append(" IN (");
            logQueryAux(log, inSubQueryPredicate.getSubQueryExpression());
            log.append(")");
        } else if (predicate instanceof SqmComparisonPredicate) {
            SqmComparisonPredicate comparisonPredicate = (SqmComparisonPredicate) predicate;
            logExpressionAux(log, comparisonPredicate.getLeftHandExpression());
            log.append(" ").append(comparisonPredicate.getSqmOperator().sqlText()).append(" ");
            logExpressionAux(log, comparisonPredicate.getRightHandExpression());
        } else if (predicate instanceof SqmLikePredicate) {
            SqmLikePredicate likePredicate = (SqmLikePredicate)predicate;
            logExpressionAux(log, likePredicate.getMatchExpression());
            log.append(" LIKE ");
            logExpressionAux(log, likePredicate.getPattern());
        } else if (predicate instanceof SqmNullnessPredicate) {
            SqmNullnessPredicate nullPredicate = (SqmNullnessPredicate) predicate;
            logExpressionAux(log, nullPredicate.getExpression());
            // The text IS NOT NULL is printed for a negated nullness predicate, IS NULL otherwise.
            log.append(nullPredicate.isNegated() ? " IS NOT NULL" : " IS NULL");
        } else {
            log.append("Unrecognised predicate type : ").append(predicate.toString());
        }
    }

}
