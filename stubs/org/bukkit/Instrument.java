package org.bukkit;

/** Stand-in for the Bukkit API's Instrument (a type the sound library refers to). */
public enum Instrument {
	PIANO, BASS_DRUM, SNARE_DRUM, STICKS, BASS_GUITAR
}
