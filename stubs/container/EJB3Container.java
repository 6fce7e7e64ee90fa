/*
 * Stand-in do container EJB3 do JBoss AS 4.2, que nenhum registro serve: cria os session beans,
 * injeta @PersistenceContext, @EJB e @Resource SessionContext, corre cada chamada numa transação
 * com o seu contexto de persistência e os interceptadores de @Interceptors. Nada além disso.
 */
package container;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptors;
import javax.interceptor.InvocationContext;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceContext;

import org.hibernate.Session;
import org.jboss.annotation.ejb.LocalBinding;
import org.jboss.ejb3.entity.HibernateSession;

public class EJB3Container {

	private interface Trabalho {
		Object executar() throws Throwable;
	}

	private final EntityManagerFactory emf = Persistence.createEntityManagerFactory("cylazaService");
	private final List<Object> beans = new ArrayList<Object>();
	private EntityManager atual;
	private Principal chamador;

	/** O EntityManager injetado: o da transação em curso, ou uma transação só sua fora de uma chamada. */
	public final EntityManager em = (EntityManager) proxy(new Class[] { EntityManager.class, HibernateSession.class },
			(p, m, a) -> executar(() -> m.getName().equals("getHibernateSession") ? atual.unwrap(Session.class) : chamar(m, atual, a)));

	/**
	 * Every SessionContext method except getCallerPrincipal returns null here, and the principal
	 * is null before login, whereas the EJB specification never gives a null caller principal.
	 */
	private final SessionContext ctx = (SessionContext) proxy(new Class[] { SessionContext.class },
			(p, m, a) -> m.getName().equals("getCallerPrincipal") ? chamador : null);

	public EJB3Container(Class<?>... classes) throws Exception {
		for (Class<?> c : classes)
			beans.add(c.getDeclaredConstructor().newInstance());
		for (Object b : beans)
			injetar(b);
	}

	public void login(String name) {
		chamador = () -> name;
	}

	/**
	 * An unknown name gives null here, unlike a JNDI lookup, which throws NameNotFoundException.
	 */
	public Object lookup(String jndiName) {
		for (Object b : beans)
			if (b.getClass().getAnnotation(LocalBinding.class).jndiBinding().equals(jndiName))
				return negocio(b);
		return null;
	}

	public void close() {
		emf.close();
	}

	private Object injetar(Object o) throws Exception {
		for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				EJB ejb = f.getAnnotation(EJB.class);
				Object v = f.isAnnotationPresent(PersistenceContext.class) ? em : f.isAnnotationPresent(Resource.class) ? ctx : null;
				for (Object b : beans)
					if (ejb != null && (ejb.beanName().isEmpty() ? f.getType().isInstance(b) : b.getClass().getSimpleName().equals(ejb.beanName())))
						v = negocio(b);
				if (v != null) {
					f.setAccessible(true);
					f.set(o, v);
				}
			}
		return o;
	}

	/** O bean visto pela sua interface de negócio. */
	private Object negocio(Object bean) {
		return proxy(bean.getClass().getInterfaces(), (p, m, a) -> {
			Method metodo = bean.getClass().getMethod(m.getName(), m.getParameterTypes());
			Interceptors i = metodo.getAnnotation(Interceptors.class);
			return executar(() -> interceptar(bean, metodo, a, i == null ? new Class[0] : i.value(), 0));
		});
	}

	private Object interceptar(Object bean, Method m, Object[] a, Class<?>[] cadeia, int k) throws Throwable {
		if (k == cadeia.length)
			return chamar(m, bean, a);
		Object interceptador = injetar(cadeia[k].getDeclaredConstructor().newInstance());
		InvocationContext ic = (InvocationContext) proxy(new Class[] { InvocationContext.class },
				(p, cm, ca) -> cm.getName().equals("proceed") ? interceptar(bean, m, a, cadeia, k + 1) : null);
		for (Method around : cadeia[k].getMethods())
			if (around.isAnnotationPresent(AroundInvoke.class))
				return chamar(around, interceptador, new Object[] { ic });
		return ic.proceed();
	}

	/** Começa a transação se não houver uma; a mais externa confirma, ou desfaz quando algo é lançado. */
	private Object executar(Trabalho t) throws Throwable {
		if (atual != null)
			return t.executar();
		atual = emf.createEntityManager();
		try {
			atual.getTransaction().begin();
			Object ret = t.executar();
			atual.getTransaction().commit();
			return ret;
		} catch (Throwable e) {
			// Any throwable rolls back here, whereas a real container commits on an application
			// exception not marked rollback=true.
			if (atual.getTransaction().isActive())
				atual.getTransaction().rollback();
			throw e;
		} finally {
			atual.close();
			atual = null;
		}
	}

	private static Object chamar(Method m, Object alvo, Object[] a) throws Throwable {
		try {
			return m.invoke(alvo, a);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static Object proxy(Class<?>[] tipos, java.lang.reflect.InvocationHandler h) {
		return Proxy.newProxyInstance(EJB3Container.class.getClassLoader(), tipos, h);
	}

}
