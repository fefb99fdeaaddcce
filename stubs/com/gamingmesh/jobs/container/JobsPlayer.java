package com.gamingmesh.jobs.container;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a player of the Jobs plug-in: his jobs, money and points. */
public class JobsPlayer {
	private final String name;
	private final Map<String, JobProgression> jobs = new LinkedHashMap<>();
	private double money;
	private double points;

	public JobsPlayer(String name) {
		this.name = name;
	}

	public void joinJob(Job job) {
		jobs.putIfAbsent(job.getName(), new JobProgression());
	}

	public boolean isInJob(Job job) {
		return jobs.containsKey(job.getName());
	}

	public JobProgression getJobProgression(Job job) {
		return jobs.get(job.getName());
	}

	public void addPoints(double amount) {
		points += amount;
	}

	public void addMoney(double amount) {
		money += amount;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name + ": money " + money + ", points " + points);
		jobs.forEach((job, progression) -> text.append(", ").append(job).append(" xp ").append(progression.getExperience()));
		return text.toString();
	}
}
