package org.caltevel.service.base;

/**
 * Common persistence operations of every service. update saves a row that is not there yet.
 */
public interface BaseService<T> {

	void insert(T entity);

	void update(T entity);

	void delete(Class<T> clazz, Object pk);

	T findByPk(Class<T> clazz, Object pk);
}
