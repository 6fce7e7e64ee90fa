/*
 * Tests the user and group managers and the JDBC-translating interceptors inside EJB3Container.
 * Before each test a new container is built with the auth beans plus SqlBean, the managers and
 * SqlBean are looked up, and an Administradores group is persisted; after each test the container
 * closes. SqlBean runs raw SQL so tests can create tables and constraint failures that the
 * entities do not model.
 */
package cylaza.auth;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.hibernate.JDBCException;
import org.jboss.annotation.ejb.LocalBinding;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import base.exception.DataNotFoundException;
import base.exception.DuplicatedKeyException;
import base.exception.EntidadeEmUsoException;
import container.EJB3Container;
import cylaza.auth.criteria.JBossCriteriaManagerBean;
import cylaza.auth.interceptor.DataNotFoundExceptionInterceptor;
import cylaza.auth.interceptor.DuplicatedKeyExceptionInterceptor;
import cylaza.auth.manager.GrupoUsuarioManager;
import cylaza.auth.manager.GrupoUsuarioManagerBean;
import cylaza.auth.manager.LoginServiceBean;
import cylaza.auth.manager.UsuarioManager;
import cylaza.auth.manager.UsuarioManagerBean;
import cylaza.common.ejb.user.GrupoUsuario;
import cylaza.common.ejb.user.Usuario;

public class SecurityTest {

	/**
	 * lookup returns a proxy implementing only this interface, so callers must cast to Sql, not
	 * SqlBean.
	 */
	public interface Sql {
		void executar(String sql);

		Object consultar(String sql);
	}

	/** Bean de outro módulo, que usa os interceptadores. */
	@Stateless
	@LocalBinding(jndiBinding = "SqlBean/local")
	public static class SqlBean implements Sql {

		@PersistenceContext(unitName = "cylazaService")
		private EntityManager em;

		@Interceptors(DuplicatedKeyExceptionInterceptor.class)
		public void executar(String sql) {
			em.createNativeQuery(sql).executeUpdate();
		}

		/**
		 * The interceptor turns a query on a missing table into DataNotFoundException but lets the
		 * NoResultException from an empty result pass.
		 */
		@Interceptors(DataNotFoundExceptionInterceptor.class)
		public Object consultar(String sql) {
			return em.createNativeQuery(sql).getSingleResult();
		}
	}

	private EJB3Container container;
	private UsuarioManager usuarios;
	private GrupoUsuarioManager grupos;
	private Sql sql;
	private GrupoUsuario admin;

	@Before
	public void iniciar() throws Exception {
		container = new EJB3Container(JBossCriteriaManagerBean.class, LoginServiceBean.class, UsuarioManagerBean.class,
				GrupoUsuarioManagerBean.class, SqlBean.class);
		usuarios = (UsuarioManager) container.lookup("UsuarioManagerBean/local");
		grupos = (GrupoUsuarioManager) container.lookup("GrupoUsuarioManagerBean/local");
		sql = (Sql) container.lookup("SqlBean/local");
		// Every test starts with this group, so buscaGrupos counts two groups after adding one.
		admin = grupo("Administradores");
	}

	@After
	public void fechar() {
		container.close();
	}

	private GrupoUsuario grupo(String nome) {
		GrupoUsuario g = grupos.createGrupoUsuario();
		g.setGrupoUsuario(nome);
		// Goes straight to the EntityManager, which the container wraps in its own transaction,
		// since the group manager has no save.
		container.em.persist(g);
		return g;
	}

	private Usuario usuario(String nome, String login, GrupoUsuario g) {
		Usuario u = usuarios.createUsuario();
		u.setUsuario(nome);
		u.setLogin(login);
		u.setGrupoUsuario(g);
		// Callers then read the id from this same object, so they rely on saveOrUpdate assigning
		// it.
		usuarios.saveOrUpdate(u);
		return u;
	}

	private static List<String> nomes(List<Usuario> lista) {
		return lista.stream().map(Usuario::getUsuario).collect(Collectors.toList());
	}

	@Test
	public void salvaEAtualizaUsuario() {
		Usuario u = usuario("Maria", "maria", admin);
		Usuario lido = usuarios.findById(u.getIdUsuario());
		lido.setUsuario("Maria Silva");
		usuarios.saveOrUpdate(lido);
		// Saving the loaded copy updates rather than inserts: findAll still counts one user.
		assertEquals("Maria Silva", usuarios.findByLogin("maria").getUsuario());
		assertEquals(u.getIdUsuario(), usuarios.findByLoginUsuarioMisto("maria").getIdUsuario());
		assertEquals(1, usuarios.findAll().size());
		// Lookup is by exact login, so the prefix mari yields null.
		assertNull(usuarios.findByLogin("mari"));
	}

	@Test
	public void buscaUsuariosOrdenadosPorNome() {
		GrupoUsuario operadores = grupo("Operadores");
		usuario("Bruno", "bruno", operadores);
		usuario("Álvaro", "alvaro", operadores);
		usuario("Carla", "carla", admin);
		// Empty and null criteria both mean no filter; results come ordered by name.
		assertEquals(Arrays.asList("Álvaro", "Bruno", "Carla"), nomes(usuarios.findUsuario(null, "", null)));
		// Matching ignores case and takes substrings: RUN finds Bruno, LVA the login alvaro, OPER
		// the group Operadores.
		assertEquals(Arrays.asList("Bruno"), nomes(usuarios.findUsuario("RUN", null, "")));
		assertEquals(Arrays.asList("Álvaro"), nomes(usuarios.findUsuario("", "LVA", null)));
		assertEquals(Arrays.asList("Álvaro", "Bruno"), nomes(usuarios.findUsuario(null, null, "OPER")));
		assertEquals(3, usuarios.findAll().size());
	}

	@Test
	public void apagaUsuarioQueNinguemUsa() {
		Usuario livre = usuario("Maria", "maria", admin), usado = usuario("João", "joao", admin);
		// A foreign key from a table the entities do not know makes João referenced, so deleting
		// him must fail.
		sql.executar("create table acesso (idUsuario integer references UsuarioMistoBean)");
		sql.executar("insert into acesso values (" + usado.getIdUsuario() + ")");
		usuarios.delete(livre);
		assertNull(usuarios.findById(livre.getIdUsuario()));
		// The referenced user raises EntidadeEmUsoException, and the next assertion shows the row
		// survives.
		assertThrows(EntidadeEmUsoException.class, () -> usuarios.delete(usado));
		assertNotNull(usuarios.findById(usado.getIdUsuario()));
	}

	@Test
	public void inativaUsuario() {
		Usuario u = usuario("Maria", "maria", admin);
		usuarios.inativarUsuario(u.getIdUsuario());
		assertFalse(usuarios.findByLoginUsuarioMisto("maria").isAtivo());
	}

	@Test
	public void usuarioAtivoEOLogadoOuOUserMock() {
		usuario("Maria", "maria", admin);
		usuario("João", "joao", admin);
		container.login("maria");
		assertEquals("Maria", usuarios.getUsuarioAtivo().getUsuario());
		// user.mock overrides the logged-in caller; the finally clears it so other tests see only
		// the login.
		System.setProperty("user.mock", "joao");
		try {
			assertEquals("João", usuarios.getUsuarioAtivo().getUsuario());
		} finally {
			System.clearProperty("user.mock");
		}
	}

	@Test
	public void buscaGrupos() {
		GrupoUsuario operadores = grupo("Operadores");
		assertEquals("Operadores", grupos.findById(operadores.getIdGrupoUsuario()).getGrupoUsuario());
		List<GrupoUsuario> achados = grupos.findByNome("PERA");
		assertEquals(1, achados.size());
		assertEquals(operadores.getIdGrupoUsuario(), achados.get(0).getIdGrupoUsuario());
		assertEquals(2, grupos.getAll().size());
		assertNull(grupos.createGrupoUsuario().getIdGrupoUsuario());
	}

	@Test
	public void interceptadoresTraduzemFalhasDeJdbc() {
		sql.executar("create table chave (id integer primary key)");
		sql.executar("insert into chave values (1)");
		// A second insert of key 1 breaks the primary key; the translated exception keeps the
		// JDBCException as cause.
		DuplicatedKeyException e = assertThrows(DuplicatedKeyException.class, () -> sql.executar("insert into chave values (1)"));
		assertTrue(e.getCause() instanceof JDBCException);
		// A missing table becomes DataNotFoundException, while an empty result stays a plain
		// NoResultException.
		assertThrows(DataNotFoundException.class, () -> sql.consultar("select id from inexistente"));
		assertThrows(NoResultException.class, () -> sql.consultar("select id from chave where id = 2"));
	}

}
