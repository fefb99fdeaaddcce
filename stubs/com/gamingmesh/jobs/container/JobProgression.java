package com.gamingmesh.jobs.container;

/** Stand-in for a player's progress in one job of the Jobs plug-in: its experience. */
public class JobProgression {
	private double experience;

	public void addExperience(double amount) {
		experience += amount;
	}

	public double getExperience() {
		return experience;
	}
}
