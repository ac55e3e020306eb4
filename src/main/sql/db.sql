-- The bundled read-only database (raw/db): its schema and a small set of sample rows.
CREATE TABLE tb_version(version INTEGER);
INSERT INTO tb_version VALUES (1);

CREATE TABLE tb_conta(id INTEGER, nome TEXT);
INSERT INTO tb_conta VALUES (1, 'Pré-pago'), (2, 'Pós-pago');

-- The menu, in rowid order; the world guide must stay last.
CREATE TABLE tb_pre_pago("desc" TEXT, dest TEXT);
INSERT INTO tb_pre_pago VALUES
 ('Tarifas', 'MnuAjudaTarifas'),
 ('Cobertura', 'MnuAjudaCobertura'),
 ('Como ligar do exterior', 'MnuAjudaLigarSMS'),
 ('Fale com a operadora', 'MnuAjudaLigarTIM'),
 ('Ativação do roaming', 'MnuAjudaAtivacao'),
 ('Uso de dados no exterior', 'MnuAjudaDadosExterior'),
 ('Guia do mundo', 'MnuGuiaMundo');

-- Continents: 1 América do Norte, 2 América do Sul, 3 Europa.
CREATE TABLE tb_tarifas_pre(id_pais INTEGER, pais TEXT, id_continente INTEGER, nome_operadora TEXT,
 voz INTEGER, dados TEXT, plan_dados_ativos INTEGER, tim_torpedo_int INTEGER, plan_ativo INTEGER,
 pre_voz TEXT, pre_dados TEXT, sms_enviado TEXT, sms_recebido TEXT, lib_express_voz TEXT,
 lib_express_dados TEXT, lib_express_sms_enviado TEXT, lib_express_sms_recebido TEXT);
INSERT INTO tb_tarifas_pre VALUES
 (1, 'Argentina', 2, 'Pampa Móvil', 1, '3G', 1, 1, 1, 'R$ 2,49', 'R$ 15,00', 'R$ 0,99', 'R$ 0,00', 'R$ 1,49', 'R$ 9,90', 'R$ 0,59', NULL),
 (1, 'Argentina', 2, 'Andina Telecom', 1, 'GPRS', 0, 0, 1, 'R$ 2,49', 'R$ 15,00', 'R$ 0,99', 'R$ 0,00', 'R$ 1,49', 'R$ 9,90', 'R$ 0,59', NULL),
 (1, 'Argentina', 2, 'Austral Cel', 1, '3G', 1, 1, 0, 'R$ 2,49', 'R$ 15,00', 'R$ 0,99', 'R$ 0,00', 'R$ 1,49', 'R$ 9,90', 'R$ 0,59', NULL),
 (2, 'Estados Unidos', 1, 'Atlantic Mobile', 1, '4G', 1, 1, 1, 'R$ 2,99', 'R$ 17,00', 'R$ 1,19', NULL, 'R$ 1,99', 'R$ 12,90', 'R$ 0,79', NULL),
 (2, 'Estados Unidos', 1, 'Pacific Cell', 0, '3G', 1, 0, 1, 'R$ 2,99', 'R$ 17,00', 'R$ 1,19', NULL, 'R$ 1,99', 'R$ 12,90', 'R$ 0,79', NULL),
 (3, 'França', 3, 'Azur Télécom', 1, '4G', 1, 1, 1, 'R$ 3,49', 'R$ 19,90', 'R$ 1,29', NULL, 'R$ 2,49', 'R$ 14,90', 'R$ 0,99', NULL),
 (3, 'França', 3, 'Seine Mobile', 1, '3G', 1, 1, 1, 'R$ 3,49', 'R$ 19,90', 'R$ 1,29', NULL, 'R$ 2,49', 'R$ 14,90', 'R$ 0,99', NULL);

-- lib_voz marks the countries with Liberty; França has none, nor an active data plan.
CREATE TABLE tb_tarifas_pos(id_pais INTEGER, pais TEXT, id_continente INTEGER, nome_operadora TEXT,
 voz INTEGER, dados TEXT, plan_dados_ativos INTEGER, tim_torpedo_int INTEGER, plan_ativo INTEGER,
 lib_voz TEXT, lib_dados TEXT, pos_voz TEXT, pos_dados TEXT, sms_enviado TEXT, sms_recebido TEXT);
INSERT INTO tb_tarifas_pos VALUES
 (101, 'Argentina', 2, 'Pampa Móvil', 1, '3G', 1, 1, 1, 'R$ 24,90', 'R$ 29,90', 'R$ 2,19', 'R$ 12,00', 'R$ 0,89', 'R$ 0,00'),
 (101, 'Argentina', 2, 'Andina Telecom', 1, 'GPRS', 0, 0, 1, 'R$ 24,90', 'R$ 29,90', 'R$ 2,19', 'R$ 12,00', 'R$ 0,89', 'R$ 0,00'),
 (102, 'Estados Unidos', 1, 'Atlantic Mobile', 1, '4G', 1, 1, 1, 'R$ 29,90', 'R$ 34,90', 'R$ 2,79', 'R$ 14,00', 'R$ 1,09', NULL),
 (103, 'França', 3, 'Azur Télécom', 1, '4G', 0, 1, 1, NULL, NULL, 'R$ 3,29', NULL, 'R$ 1,19', NULL),
 (103, 'França', 3, 'Seine Mobile', 1, '3G', 0, 0, 1, NULL, NULL, 'R$ 3,29', NULL, 'R$ 1,19', NULL);

-- Which plan has a rate for which service (V voz, D dados, S SMS) on which continents.
CREATE TABLE tb_tarifas_valores(sigla TEXT, servico TEXT, continentes TEXT, valor TEXT, unidade TEXT, tipo TEXT);
INSERT INTO tb_tarifas_valores VALUES
 ('PRE', 'V', '1,2,3', 'R$ 2,49', 'min', 'Voz'), ('PRE', 'D', '1,2,3', 'R$ 15,00', 'MB', 'Dados'),
 ('PRE', 'S', '1,2', 'R$ 0,99', 'msg', 'SMS'),
 ('LIB_EXPRESS', 'V', '1,2', 'R$ 1,49', 'min', 'Voz'), ('LIB_EXPRESS', 'D', '1,2', 'R$ 9,90', 'MB', 'Dados'),
 ('LIB_EXPRESS', 'S', '1,2', 'R$ 0,59', 'msg', 'SMS'),
 ('LIB', 'V', '1,2', 'R$ 24,90', 'diária', 'Voz'), ('LIB', 'D', '1,2', 'R$ 29,90', 'diária', 'Dados'),
 ('LIB', 'S', '1,2', 'R$ 0,89', 'msg', 'SMS'),
 ('LIB2', 'V', '1,2', 'R$ 2,19', 'min', 'Voz'), ('LIB2', 'D', '1,2', 'R$ 12,00', 'MB', 'Dados'),
 ('POS', 'V', '3', 'R$ 3,29', 'min', 'Voz'), ('POS', 'D', '3', 'R$ 14,00', 'MB', 'Dados'),
 ('POS', 'S', '3', 'R$ 1,19', 'msg', 'SMS'),
 ('LIB-AER', 'V', '', 'R$ 9,90', 'min', 'Voz'), ('AER', 'S', '', 'R$ 2,90', 'msg', 'SMS'),
 ('LIB-MAR', 'V', '', 'R$ 7,90', 'min', 'Voz'), ('MAR', 'D', '', 'R$ 19,90', 'MB', 'Dados');

CREATE TABLE tb_tarifas_desc(sigla TEXT, servico TEXT, pretexto TEXT, postexto TEXT);
INSERT INTO tb_tarifas_desc VALUES
 ('PRE', 'V', 'Ligações feitas e recebidas no exterior, por minuto.', NULL),
 ('PRE', 'D', 'Internet no exterior, por MB usado.', NULL),
 ('PRE', 'S', 'Mensagens de texto no exterior.', 'Mensagens recebidas não são cobradas.'),
 ('LIB', 'V', 'Com a diária, as ligações locais e para o Brasil estão incluídas.', NULL),
 ('POS', 'V', NULL, 'Cobrança por minuto, com impostos.'),
 ('LIB-AER', 'V', 'A bordo, use o celular só quando a companhia aérea permitir.', NULL),
 ('AER', 'S', NULL, 'Mensagens a bordo: R$ 2,90 cada.'),
 ('LIB-MAR', 'V', 'Em alto-mar, o celular usa a rede do navio.', NULL),
 ('MAR', 'D', NULL, 'Internet a bordo: R$ 19,90 por MB.');

CREATE TABLE tb_cob_ar(nome TEXT, aeronaves TEXT);
INSERT INTO tb_cob_ar VALUES ('Voe Bem', 'Airbus A320'), ('Voe Bem', 'Embraer 195'), ('Linhas Sol', 'Boeing 767');

CREATE TABLE tb_cob_mar(nome TEXT, navios TEXT);
INSERT INTO tb_cob_mar VALUES ('Cruzeiros Atlântico', 'Estrela do Mar'), ('Cruzeiros Atlântico', 'Sereia'), ('Mar Azul', 'Coral');

-- World guide: Argentina complete, Estados Unidos without costs, França without a row.
CREATE TABLE tb_guia(id_pre INTEGER, id_pos INTEGER, pais TEXT, descricao TEXT, populacao TEXT, capital TEXT,
 idioma TEXT, moeda TEXT, fuso_horario TEXT, territorio TEXT, cod_tel TEXT, clima TEXT, voltagem TEXT,
 tomada TEXT, diaria TEXT, restaurante TEXT, fast_food TEXT, agua TEXT, leite TEXT, pao TEXT,
 passagem_local TEXT, taxi TEXT, cinema TEXT, academia TEXT);
INSERT INTO tb_guia VALUES
 (1, 101, 'Argentina', 'Terra do tango, dos Andes e da Patagônia, vizinha do Brasil ao sul.', '45 milhões',
  'Buenos Aires', 'Espanhol', 'Peso argentino', '0 h em relação a Brasília', '2,8 milhões de km²', '+54',
  'Temperado', '220 V', '1', 'R$ 250,00', 'R$ 60,00', 'R$ 35,00', 'R$ 5,00', 'R$ 6,00', 'R$ 8,00',
  'R$ 4,00', 'R$ 30,00', 'R$ 40,00', 'R$ 120,00'),
 (2, 102, 'Estados Unidos', 'Cinquenta estados entre o Atlântico e o Pacífico.', '335 milhões',
  'Washington', 'Inglês', 'Dólar', '-1 h a -6 h em relação a Brasília', '9,8 milhões de km²', '+1',
  'Variado', '120 V', '2', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);

CREATE TABLE tb_guia_fotos(id_pos INTEGER, foto BLOB);
INSERT INTO tb_guia_fotos VALUES (101, readfile('foto_argentina.png'));

-- Destinations of the dial helper; Brasil is added first by the app.
CREATE TABLE tb_paises_pos(id INTEGER, country_code TEXT, nome TEXT);
INSERT INTO tb_paises_pos VALUES (1, '54', 'Argentina'), (2, '1', 'Estados Unidos'), (3, '33', 'França');
