/*
 * Builds the SQL text that DataHelper runs. Fixed queries are constants. The methods concatenate
 * their arguments into the statement: string values go inside single quotes, and idPais goes in
 * unquoted as a number. Several queries rename columns, for example nome_operadora as nome, so
 * that callers and the list adapter can read rows by the "nome" key.
 */
package br.com.galrodex.sql;

public class mQuery {

	/**
	 * With noArMar true, the continentes column must contain idContinente anywhere in its text
	 * through LIKE '%...%'. With noArMar false, only sigla and servico are matched.
	 * DataHelper.dtIsExistTarifa calls this once per sigla.
	 */
	public static String QR_TARFS(String sg, String idContinente, String keyServico, boolean noArMar) {
		return noArMar ? "select valor,unidade,tipo from tb_tarifas_valores where sigla = '" + sg
				+ "' and continentes like '%" + idContinente + "%' and servico = '" + keyServico + "'"
				: "select valor,unidade,tipo from tb_tarifas_valores where sigla = '" + sg + "' and servico = '"
						+ keyServico + "'";
	}

	public static String QR_TARFS_PRE(String sg, String keyServico) {
		return "select pretexto from tb_tarifas_desc where sigla = '" + sg + "' and servico = '" + keyServico + "'";
	}

	public static String QR_TARFS_POS(String sg, String keyServico) {
		return "select postexto from tb_tarifas_desc where sigla = '" + sg + "' and servico = '" + keyServico + "'";
	}

	public static final String QR_OPERADORAS_MAR = "select DISTINCT nome from tb_cob_mar order by nome";

	public static String QR_OPERADORAS_PRE(String idPais) {
		// The dados column takes the plan's dados value when plan_dados_ativos is 1 and 'Não' when
		// it is 0. Any other value gives NULL, which dtSelectDefault leaves out of the row map.
		return "select id_pais,pais, nome_operadora as nome, voz, " +
				"( case when plan_dados_ativos = 1 then dados when plan_dados_ativos = 0 then 'N\u00e3o' end ) as dados, "
				+
				"tim_torpedo_int as sms_roaming " +
				"from tb_tarifas_pre " + "WHERE id_pais = " + idPais + " and plan_ativo = 1 " + "order by nome";
	}

	public static final String QR_MENU_PRE = "select * from tb_pre_pago";
	/**
	 * Read by DataHelper.getVersionDB, which takes the "version" column of the first row.
	 */
	public static final String QR_VERSION = "select * from tb_version";
	public static final String QR_MENU_POS_PF = "select * from tb_pos_pf";

	public static String QR_OPERADORAS_POS(String idPais) {
		return "select id_pais,pais, nome_operadora as nome, voz, " +
				"( case when plan_dados_ativos = 1 then dados when plan_dados_ativos = 0 then 'N\u00e3o' end ) as dados, "
				+
				"tim_torpedo_int as sms_roaming " +
				"from tb_tarifas_pos " + "WHERE id_pais = " + idPais + " and plan_ativo = 1 " + "order by nome";
	}

	public static final String QR_PLANO = "select * from tb_conta";
	public static final String QR_OPERADORAS_AR = "select DISTINCT nome from tb_cob_ar order by nome";
	public static final String QR_PAIS_CI = "select * from tb_guia ";
	/**
	 * Ends with "id_pos = ", so the caller appends the id. DataHelper.dtSelectFoto then reads the
	 * "foto" blob.
	 */
	public static final String QR_MENU_PHOTO = "select foto from tb_guia_fotos where id_pos = ";
	/**
	 * Ordering by rowid keeps the table's stored order instead of sorting by name.
	 */
	public static final String QR_PAISES_PRE = "select distinct id_pais as id , pais as nome from tb_tarifas_pre where plan_ativo = 1 order by rowid";
	public static final String QR_PAISES_LIGAR_PRE = "select id,country_code,nome from tb_paises_pre ORDER BY nome";
	/**
	 * lib is '1' when lib_voz holds a value and '0' when it is NULL.
	 */
	public static final String QR_PAISES_POS = "select distinct id_pais as id , pais as nome,( case when lib_voz is null then '0' when lib_voz is not null then '1' end ) as lib from tb_tarifas_pos where plan_ativo = 1 order by rowid";
	public static final String QR_PAISES_LIGAR_POS = "select id,country_code,nome from tb_paises_pos ORDER BY id";

	/**
	 * The operator name goes inside single quotes, and aircraft rows come back sorted by
	 * aeronaves.
	 */
	public static String QR_ITEM_AR(String op) {
		return "select aeronaves from tb_cob_ar where nome = '" + op + "' order by aeronaves";
	}

	public static String QR_ITEM_MAR(String op) {
		return "select navios from tb_cob_mar where nome = '" + op + "' order by navios";
	}
}
