/*
 * Stand-in da interface HibernateSession do jboss-ejb3.jar do JBoss AS 4.2, que nenhum
 * registro serve: só o membro que JBossCriteriaManagerBean chama.
 */
package org.jboss.ejb3.entity;

import org.hibernate.Session;

public interface HibernateSession {

	Session getHibernateSession();

}
