package org.caltevel.repository.base;

import java.util.List;

/**
 * Common persistence operations of every DAO. update saves a row that is not there yet.
 */
public interface BaseDao<T> {

	void insert(T entity);

	void update(T entity);

	void delete(Class<T> clazz, Object pk);

	T findByPk(Class<T> clazz, Object pk);

	T findByPk(Object pk);

	List<T> findAll(Class<T> clazz);
}
