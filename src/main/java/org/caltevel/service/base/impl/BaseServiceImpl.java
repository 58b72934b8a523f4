package org.caltevel.service.base.impl;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.caltevel.service.base.BaseService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * JPA implementation of BaseService. Writes join the caller's transaction or open their own, also
 * when a subclass calls them on itself (this.insert), past its transactional proxy.
 */
public class BaseServiceImpl<T> implements BaseService<T> {

	@PersistenceContext
	private EntityManager em;

	@Autowired
	private PlatformTransactionManager transactionManager;

	private void write(Runnable work) {
		new TransactionTemplate(transactionManager).executeWithoutResult(status -> work.run());
	}

	@Override
	public void insert(T entity) {
		write(() -> em.persist(entity));
	}

	@Override
	public void update(T entity) {
		write(() -> em.merge(entity));
	}

	@Override
	public void delete(Class<T> clazz, Object pk) {
		write(() -> {
			T entity = em.find(clazz, pk);
			if (entity != null) {
				em.remove(entity);
			}
		});
	}

	@Override
	public T findByPk(Class<T> clazz, Object pk) {
		return em.find(clazz, pk);
	}
}
