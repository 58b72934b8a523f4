package org.caltevel.service.base.impl;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.caltevel.service.base.BaseService;
import org.springframework.transaction.annotation.Transactional;

/**
 * JPA implementation of BaseService. Writes join the caller's transaction or open their own.
 */
public class BaseServiceImpl<T> implements BaseService<T> {

	@PersistenceContext
	private EntityManager em;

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
		T entity = em.find(clazz, pk);
		if (entity != null) {
			em.remove(entity);
		}
	}

	@Override
	public T findByPk(Class<T> clazz, Object pk) {
		return em.find(clazz, pk);
	}
}
