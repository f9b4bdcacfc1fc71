package com.qualcomm.vuforia;

import java.util.ArrayList;
import java.util.List;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): il tracker di immagini; cerca i target dei
 * dataset attivi mentre è avviato.
 */
public class ObjectTracker {
	private boolean avviato;
	private final List<DataSet> datasetAttivi = new ArrayList<DataSet>();

	public DataSet createDataSet() {
		return new DataSet();
	}

	public void activateDataSet(DataSet dataSet) {
		datasetAttivi.add(dataSet);
	}

	public void start() {
		avviato = true;
	}

	public void stop() {
		avviato = false;
	}

	boolean isStarted() {
		return avviato;
	}

	List<DataSet> getActiveDataSets() {
		return datasetAttivi;
	}
}
