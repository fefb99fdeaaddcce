package com.gamingmesh.jobs.container;

/** Stand-in for the Jobs plug-in's kinds of payment. */
public enum CurrencyType {
	MONEY, POINTS, EXP
}
