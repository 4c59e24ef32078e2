/*
 * Maps a numeric crime-type code to its localized name and description and to big and small
 * drawable ids. The constructor picks one branch per known code and hands the resource ids to
 * addTipoCrime, which resolves the strings through AppContext. An application context must
 * therefore be available whenever a TipoCrime is built, including from Crime.setTipo.
 * TipoCrimeList gathers the sixteen known codes in order: 0 to 13, then 100 and 101.
 */
package com.ixnoto.mapscrimes.lite.models;

import com.ixnoto.mapscrimes.lite.AppContext;
import com.ixnoto.mapscrimes.lite.R;

public final class TipoCrime {

	/**
	 * Equals the code passed to the constructor for known codes. It stays 0 for unknown ones, the
	 * same value as TIPOCRIME_ASSALTO, so this field alone does not tell the two cases apart.
	 */
	private int cod_TipoCrime;
	/**
	 * Holds the resolved name text. The field shares the class's name, so a bare TipoCrime used as
	 * a value inside this class refers to this field.
	 */
	private String TipoCrime;
	private String DescCrime;
	private int smallImage;
	private int bigImage;

	public static final int TIPOCRIME_ASSALTO = 0;
	public static final int TIPOCRIME_MOTO = 1;
	public static final int TIPOCRIME_CARRO = 2;
	public static final int TIPOCRIME_SEQUESTRO = 3;
	public static final int TIPOCRIME_FLANELINHA = 4;
	public static final int TIPOCRIME_LATROCINIO = 5;
	public static final int TIPOCRIME_DROGAS = 6;
	public static final int TIPOCRIME_LIXO = 7;
	public static final int TIPOCRIME_BANCO = 8;
	public static final int TIPOCRIME_HOMICIDIO = 9;
	public static final int TIPOCRIME_SOM = 10;
	public static final int TIPOCRIME_SEXUAL = 11;
	public static final int TIPOCRIME_VANDALISMO = 12;
	public static final int TIPOCRIME_ANIMAL = 13;

	public static final int TIPOCRIME_POLICIA = 100;
	public static final int TIPOCRIME_PERIGOSO = 101;

	/**
	 * Codes 14 to 99 match no constant, so this list, not a numeric range, enumerates the valid
	 * codes.
	 */
	public static final Integer[] TipoCrimeList = { TIPOCRIME_ASSALTO, TIPOCRIME_MOTO, TIPOCRIME_CARRO,
			TIPOCRIME_SEQUESTRO, TIPOCRIME_FLANELINHA, TIPOCRIME_LATROCINIO, TIPOCRIME_DROGAS, TIPOCRIME_LIXO,
			TIPOCRIME_BANCO, TIPOCRIME_HOMICIDIO, TIPOCRIME_SOM, TIPOCRIME_SEXUAL, TIPOCRIME_VANDALISMO,
			TIPOCRIME_ANIMAL, TIPOCRIME_POLICIA, TIPOCRIME_PERIGOSO };

	/**
	 * The branches are checked in order and at most one matches. A code with no branch, such as 14
	 * or -1, leaves every field at its default: texts null, images and code 0.
	 */
	public TipoCrime(int tipocrime) {

		if (tipocrime == TIPOCRIME_ASSALTO)
			addTipoCrime(TIPOCRIME_ASSALTO, R.string.tipo_crime_assalto, R.string.tipo_crime_assalto_desc,
					R.drawable.icon_big_assalto, R.drawable.icon_small_assalto);
		else if (tipocrime == TIPOCRIME_MOTO)
			addTipoCrime(TIPOCRIME_MOTO, R.string.tipo_crime_moto, R.string.tipo_crime_moto_desc,
					R.drawable.icon_big_moto, R.drawable.icon_small_moto);
		else if (tipocrime == TIPOCRIME_CARRO)
			addTipoCrime(TIPOCRIME_CARRO, R.string.tipo_crime_carro, R.string.tipo_crime_carro_desc,
					R.drawable.icon_big_carro, R.drawable.icon_small_carro);
		else if (tipocrime == TIPOCRIME_SEQUESTRO)
			addTipoCrime(TIPOCRIME_SEQUESTRO, R.string.tipo_crime_sequestro, R.string.tipo_crime_sequestro_desc,
					R.drawable.icon_big_sequestro, R.drawable.icon_small_sequestro);
		else if (tipocrime == TIPOCRIME_FLANELINHA)
			addTipoCrime(TIPOCRIME_FLANELINHA, R.string.tipo_crime_flanelinha, R.string.tipo_crime_flanelinha_desc,
					R.drawable.icon_big_flanelinha, R.drawable.icon_small_flanelinha);
		else if (tipocrime == TIPOCRIME_LATROCINIO)
			addTipoCrime(TIPOCRIME_LATROCINIO, R.string.tipo_crime_latrocino, R.string.tipo_crime_latrocino_desc,
					R.drawable.icon_big_latrocinio, R.drawable.icon_small_latrocinio);
		else if (tipocrime == TIPOCRIME_DROGAS)
			addTipoCrime(TIPOCRIME_DROGAS, R.string.tipo_crime_drogas, R.string.tipo_crime_drogas_desc,
					R.drawable.icon_big_drogas, R.drawable.icon_small_drogas);
		else if (tipocrime == TIPOCRIME_LIXO)
			addTipoCrime(TIPOCRIME_LIXO, R.string.tipo_crime_lixo, R.string.tipo_crime_lixo_desc,
					R.drawable.icon_big_lixo, R.drawable.icon_small_lixo);
		else if (tipocrime == TIPOCRIME_BANCO)
			addTipoCrime(TIPOCRIME_BANCO, R.string.tipo_crime_banco, R.string.tipo_crime_banco_desc,
					R.drawable.icon_big_banco, R.drawable.icon_small_banco);
		else if (tipocrime == TIPOCRIME_HOMICIDIO)
			addTipoCrime(TIPOCRIME_HOMICIDIO, R.string.tipo_crime_homicidio, R.string.tipo_crime_homicidio_desc,
					R.drawable.icon_big_homicidio, R.drawable.icon_small_homicidio);
		else if (tipocrime == TIPOCRIME_SOM)
			addTipoCrime(TIPOCRIME_SOM, R.string.tipo_crime_som, R.string.tipo_crime_som_desc,
					R.drawable.icon_big_som, R.drawable.icon_small_som);
		else if (tipocrime == TIPOCRIME_SEXUAL)
			addTipoCrime(TIPOCRIME_SEXUAL, R.string.tipo_crime_sex, R.string.tipo_crime_sex_desc,
					R.drawable.icon_big_sex, R.drawable.icon_small_sex);
		else if (tipocrime == TIPOCRIME_VANDALISMO)
			addTipoCrime(TIPOCRIME_VANDALISMO, R.string.tipo_crime_vandalismo, R.string.tipo_crime_vandalismo_desc,
					R.drawable.icon_big_vandalismo, R.drawable.icon_small_vandalismo);
		else if (tipocrime == TIPOCRIME_ANIMAL)
			addTipoCrime(TIPOCRIME_ANIMAL, R.string.tipo_crime_animal, R.string.tipo_crime_animal_desc,
					R.drawable.icon_big_animal, R.drawable.icon_small_animal);
		else if (tipocrime == TIPOCRIME_POLICIA)
			addTipoCrime(TIPOCRIME_POLICIA, R.string.tipo_crime_delegacia, R.string.tipo_crime_delegacia_desc,
					R.drawable.icon_big_policia, R.drawable.icon_small_policia);
		else if (tipocrime == TIPOCRIME_PERIGOSO)
			addTipoCrime(TIPOCRIME_PERIGOSO, R.string.tipo_crime_favela, R.string.tipo_crime_favela_desc,
					R.drawable.icon_big_favela, R.drawable.icon_small_favela);

	}

	/**
	 * The big image id comes before the small one in the argument order, and every call above
	 * passes icon_big first.
	 */
	private void addTipoCrime(int cod_tipocrime, int tipocrime, int desccrime, int bigImg, int smallImg) {
		this.setCod_TipoCrime(cod_tipocrime);
		// Each getString resolves its resource id once, at construction, so the stored text does
		// not follow a later locale change on this object.
		this.setTipoCrime(AppContext.getAppContext().getString(tipocrime));
		this.setDescCrime(AppContext.getAppContext().getString(desccrime));
		this.setBigImage(bigImg);
		this.setSmallImage(smallImg);
	}

	public int getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(int smallImage) {
		this.smallImage = smallImage;
	}

	/**
	 * The returned code is the constant matched in the constructor; for example, new
	 * TipoCrime(101) gives 101 along with the tipo_crime_favela strings.
	 */
	public int getCod_TipoCrime() {
		return cod_TipoCrime;
	}

	public void setCod_TipoCrime(int cod_TipoCrime) {
		this.cod_TipoCrime = cod_TipoCrime;
	}

	public String getTipoCrime() {
		return TipoCrime;
	}

	public void setTipoCrime(String tipoCrime) {
		TipoCrime = tipoCrime;
	}

	public String getDescCrime() {
		return DescCrime;
	}

	public void setDescCrime(String descCrime) {
		DescCrime = descCrime;
	}

	public int getBigImage() {
		return bigImage;
	}

	public void setBigImage(int bigImage) {
		this.bigImage = bigImage;
	}
}
