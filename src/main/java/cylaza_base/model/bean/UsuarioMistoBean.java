/*
 * JPA entity implementing UsuarioMisto, so one row carries name, login, group and the active flag
 * that SecurityTest sees cleared after inativarUsuario.
 */
package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import cylaza.common.ejb.user.GrupoUsuario;
import cylaza.common.ejb.user.GrupoUsuarioBean;

/**
 * Entidade do usuário, sobre a qual correm as buscas.
 */
@Entity
public class UsuarioMistoBean implements UsuarioMisto, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated on persist; SecurityTest's raw table acesso references this entity's table by the
	 * name UsuarioMistoBean.
	 */
	@Id
	@GeneratedValue
	private Integer idUsuario;

	private String usuario;

	private String login;

	/**
	 * New users start active; setAtivo, which is absent from the UsuarioMisto interface, is the
	 * only way to change it.
	 */
	private boolean ativo = true;

	/**
	 * targetEntity is needed because the field is typed as the GrupoUsuario interface, which JPA
	 * cannot map on its own.
	 */
	@ManyToOne(targetEntity = GrupoUsuarioBean.class)
	private GrupoUsuario grupoUsuario;

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public GrupoUsuario getGrupoUsuario() {
		return grupoUsuario;
	}

	public void setGrupoUsuario(GrupoUsuario grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}

}
