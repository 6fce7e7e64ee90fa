package cylaza.auth.criteria;

import org.hibernate.Criteria;

/**
 * Fornece o Criteria do Hibernate para uma entidade.
 */
public interface CriteriaManager {

	Criteria createCriteria(Class<?> clazz);

}
