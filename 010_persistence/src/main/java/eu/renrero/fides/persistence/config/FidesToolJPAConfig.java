/*
 * Configures Spring Data JPA for the persistence layer. Repository interfaces under the dao
 * package become beans backed by StdJpaEntityDAOImpl. One entity manager factory is built over the
 * application's data source, and the repositories use it.
 */
package eu.renrero.fides.persistence.config;

import com.obtabex.spring.jpa.StdJpaEntityDAOImpl;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.orm.jpa.JpaProperties;
import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

/**
 * Default transactions are off, so repository methods get no transactional wrapping of their own
 * and callers must supply transactions where needed.
 */
@Configuration
@EnableJpaRepositories(
    basePackages = "eu.renrero.fides.persistence.dao",
    repositoryBaseClass = StdJpaEntityDAOImpl.class,
    enableDefaultTransactions = false
)
public class FidesToolJPAConfig {

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(
            DataSource dataSource,
            EntityManagerFactoryBuilder entityManagerFactoryBuilder,
            JpaProperties jpaProperties) {
        // The mapping package is scanned with the model package so that the auto-applied
        // converters there join the persistence unit.
        return entityManagerFactoryBuilder
                .dataSource(dataSource)
                .packages("eu.renrero.fides.persistence.model", "eu.renrero.fides.persistence.config.mapping")
                .properties(jpaProperties.getProperties())
                .build();
    }
}
