/*
 * Gives subclass DAOs their JPA work through one injected EntityManager. insert, update and delete
 * use persist, merge and remove, and lookups use find. Subclasses run HQL or native SQL through
 * the protected helpers. Both bind overloads attach parameters and switch to list binding for any
 * Collection. queryResult then applies paging and fills a QueryResult.
 */
package org.caltevel.repository.base.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.repository.base.BaseDao;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.springframework.core.GenericTypeResolver;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ClassUtils;

/**
 * JPA implementation of BaseDao. HQL labels ?0, ?1 … are bound by array index; native SQL takes
 * named parameters. Writes join the caller's transaction or open their own.
 */
public class BaseDaoImpl<T> implements BaseDao<T> {

	/**
	 * Subclasses also use it directly for bulk updates and deletes.
	 */
	@PersistenceContext
	protected EntityManager em;

	@Override
	@Transactional
	public void insert(T entity) {
		em.persist(entity);
	}

	@Override
	@Transactional
	public void update(T entity) {
		em.merge(entity);
	}

	@Override
	@Transactional
	public void delete(Class<T> clazz, Object pk) {
		// find returns null for an unknown key, so deleting a missing row does nothing instead of
		// failing.
		T entity = em.find(clazz, pk);
		if (entity != null) {
			em.remove(entity);
		}
	}

	@Override
	public T findByPk(Class<T> clazz, Object pk) {
		return em.find(clazz, pk);
	}

	@Override
	public T findByPk(Object pk) {
		// The entity class is read from the subclass's type argument, for example Roles for
		// RolesDaoImpl.
		return em.find(entityClass(), pk);
	}

	@Override
	public List<T> findAll(Class<T> clazz) {
		// The HQL entity name is taken as the class's simple name.
		return em.createQuery("FROM " + clazz.getSimpleName(), clazz).getResultList();
	}

	@SuppressWarnings("unchecked")
	private Class<T> entityClass() {
		// getUserClass gets past a generated subclass, so the type argument is resolved on the
		// real DAO class.
		return (Class<T>) GenericTypeResolver.resolveTypeArgument(ClassUtils.getUserClass(getClass()), BaseDaoImpl.class);
	}

	@SuppressWarnings("unchecked")
	protected List<T> findByHQL(String hql, Object... params) {
		return bind(em.createQuery(hql), params).getResultList();
	}

	@SuppressWarnings("unchecked")
	protected QueryResult<T> getQueryResultByHQL(int start, int limit, String hql, Object... params) {
		String lower = hql.toLowerCase();
		// The count reuses the text from the first "from " up to the last "order by". For example,
		// "from Roles where guid = ?0 order by name" counts "from Roles where guid = ?0".
		int from = lower.indexOf("from ");
		int order = lower.lastIndexOf("order by");
		String countHql = "select count(*) " + hql.substring(from, order > from ? order : hql.length());
		// The count binds the same parameters, and the cast expects count(*) to yield a Long.
		long total = (Long) bind(em.createQuery(countHql), params).getSingleResult();
		return queryResult(start, limit, total, bind(em.createQuery(hql), params));
	}

	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> findBySQLToMap(int start, int limit, String sql, Map<String, Object> params) {
		Query query = bind(em.createNativeQuery(sql), params);
		query.unwrap(org.hibernate.query.Query.class).setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		// A limit of zero or less returns every row and ignores start.
		if (limit > 0) {
			query.setFirstResult(start).setMaxResults(limit);
		}
		return query.getResultList();
	}

	protected List<Map<String, Object>> findBySQLToMap(String sql, Map<String, Object> params) {
		return findBySQLToMap(0, 0, sql, params);
	}

	@SuppressWarnings("unchecked")
	protected QueryResult<Map<String, Object>> getQueryResultBySQLToMap(int start, int limit, String sql, Map<String, Object> params) {
		// The native count wraps the whole statement as a derived table. Its result is read as a
		// Number, so any numeric type the driver returns works.
		Query count = bind(em.createNativeQuery("select count(*) from (" + sql + ") t"), params);
		long total = ((Number) count.getSingleResult()).longValue();
		Query query = bind(em.createNativeQuery(sql), params);
		query.unwrap(org.hibernate.query.Query.class).setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		return queryResult(start, limit, total, query);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <R> QueryResult<R> queryResult(int start, int limit, long total, Query query) {
		QueryResult<R> result = new QueryResult<R>();
		if (limit > 0) {
			query.setFirstResult(start).setMaxResults(limit);
			// The page index is 1-based from the offset, so start 20 with limit 10 gives page 3.
			// The page count rounds up, so 25 rows with limit 10 gives 3 pages.
			result.setPageIndex(start / limit + 1);
			result.setPageCount((int) ((total + limit - 1) / limit));
		}
		result.setTotal((int) total);
		result.setRows(new ArrayList<R>(query.getResultList()));
		return result;
	}

	private static Query bind(Query query, Object[] params) {
		for (int i = 0; params != null && i < params.length; i++) {
			// Index i binds label ?i. A Collection goes through setParameterList so it can fill an
			// IN list.
			if (params[i] instanceof Collection) {
				query.unwrap(org.hibernate.query.Query.class).setParameterList(i, (Collection<?>) params[i]);
			} else {
				query.setParameter(i, params[i]);
			}
		}
		return query;
	}

	private static Query bind(Query query, Map<String, Object> params) {
		if (params != null) {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				if (param.getValue() instanceof Collection) {
					query.unwrap(org.hibernate.query.Query.class).setParameterList(param.getKey(), (Collection<?>) param.getValue());
				} else {
					query.setParameter(param.getKey(), param.getValue());
				}
			}
		}
		return query;
	}
}
