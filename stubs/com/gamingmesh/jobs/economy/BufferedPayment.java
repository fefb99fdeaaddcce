package com.gamingmesh.jobs.economy;

import java.util.Map;

import org.bukkit.OfflinePlayer;

import com.gamingmesh.jobs.container.CurrencyType;

/** Stand-in for a payment of the Jobs plug-in: a player and what he is paid of each kind. */
public class BufferedPayment {
	private final OfflinePlayer player;
	private final Map<CurrencyType, Double> payments;

	public BufferedPayment(OfflinePlayer player, Map<CurrencyType, Double> payments) {
		this.player = player;
		this.payments = payments;
	}

	public OfflinePlayer getOfflinePlayer() {
		return player;
	}

	public double getAmount() {
		return payments.getOrDefault(CurrencyType.MONEY, 0.0);
	}
}
