package org.caltevel;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The start of the program: scans org.caltevel for its beans and entities, and sets up the
 * DataSource, JPA, the jdbcTemplate, transactions, the caches and the web pages.
 */
@SpringBootApplication
@EnableCaching
@EnableTransactionManagement
public class CaltevelApplication {

	public static void main(String[] args) {
		SpringApplication.run(CaltevelApplication.class, args);
	}
}
