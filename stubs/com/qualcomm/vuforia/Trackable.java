package com.qualcomm.vuforia;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): un target di un dataset.
 */
public class Trackable {
	private final String nome;

	Trackable(String nome) {
		this.nome = nome;
	}

	public String getName() {
		return nome;
	}
}
