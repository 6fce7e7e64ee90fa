package cylaza_base.model.bean;

import cylaza.common.ejb.user.Usuario;

/**
 * Usuário com a sua situação (ativo ou inativo).
 */
public interface UsuarioMisto extends Usuario {

	/**
	 * False after inativarUsuario; new users start active.
	 */
	boolean isAtivo();

}
