package com.gamingmesh.jobs.container;

/** Stand-in for a job of the Jobs plug-in, known by its name. */
public class Job {
	private final String name;

	public Job(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
