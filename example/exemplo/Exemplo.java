/*
 * Starts the in-process EJB3 container with the four auth beans and looks up the user and group
 * managers. It then creates two groups and three users, logs in as joao, and prints every user
 * with its group, followed by the active user. The groups are persisted directly through the
 * container's EntityManager because GrupoUsuarioManager offers no save method, while the users go
 * through saveOrUpdate.
 */
package exemplo;

import container.EJB3Container;
import cylaza.auth.criteria.JBossCriteriaManagerBean;
import cylaza.auth.manager.GrupoUsuarioManager;
import cylaza.auth.manager.GrupoUsuarioManagerBean;
import cylaza.auth.manager.LoginServiceBean;
import cylaza.auth.manager.UsuarioManager;
import cylaza.auth.manager.UsuarioManagerBean;
import cylaza.common.ejb.user.GrupoUsuario;
import cylaza.common.ejb.user.Usuario;

/**
 * Exemplo: faz a parte do servidor, cria usuários e mostra a busca e o usuário ativo.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		EJB3Container container = new EJB3Container(JBossCriteriaManagerBean.class, LoginServiceBean.class,
				UsuarioManagerBean.class, GrupoUsuarioManagerBean.class);
		UsuarioManager usuarios = (UsuarioManager) container.lookup("UsuarioManagerBean/local");
		GrupoUsuarioManager grupos = (GrupoUsuarioManager) container.lookup("GrupoUsuarioManagerBean/local");
		GrupoUsuario admin = grupos.createGrupoUsuario(), operador = grupos.createGrupoUsuario();
		admin.setGrupoUsuario("Administradores");
		operador.setGrupoUsuario("Operadores");
		container.em.persist(admin);
		container.em.persist(operador);
		String[][] dados = { { "Maria", "maria" }, { "Álvaro", "alvaro" }, { "João", "joao" } };
		for (String[] d : dados) {
			Usuario u = usuarios.createUsuario();
			u.setUsuario(d[0]);
			u.setLogin(d[1]);
			// Only the login maria joins Administradores; alvaro and joao become Operadores.
			u.setGrupoUsuario(d[1].equals("maria") ? admin : operador);
			usuarios.saveOrUpdate(u);
		}
		// Sets the caller whose user getUsuarioAtivo returns, as SecurityTest checks, so it must
		// precede that call.
		container.login("joao");
		// All-null criteria apply no filter and list every user.
		for (Usuario u : usuarios.findUsuario(null, null, null))
			System.out.println(u.getUsuario() + " (" + u.getLogin() + ") - " + u.getGrupoUsuario().getGrupoUsuario());
		System.out.println("Usuário ativo: " + usuarios.getUsuarioAtivo().getUsuario());
		container.close();
	}

}
