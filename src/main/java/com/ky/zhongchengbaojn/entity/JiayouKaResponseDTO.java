/*
 * A Serializable holder of String fields for one record: ids, a time, product and phone fields,
 * the actualMoney and amount figures, an order number, a charge type and card fields. Each getter
 * returns the stored reference and each setter replaces it without checks, so unset fields read as
 * null. actualMoney, amount and cardMoney are separate values, and nothing here derives one from
 * another or compares them.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class JiayouKaResponseDTO implements Serializable{
	
	/**
	 * 排行id
	 */
	private String id;
	
	/**
	 * 充值时间
	 */
	private String configtime;
	
	/**
	 * 游戏id
	 */
	private String gameUserid;    
	
	/**
	 * 产品名称
	 */
	private String gascardname;
	
	/**
	 * 手机号码
	 */
	private String gascardtel;
	
	/**
	 * 实际支付金额
	 */
	private String actualMoney;
	
	
	
	/**
	 * 支付金额
	 */
	private String amount;
	
	
	
	//充值订单号
	private String orderid;
	
	//充值类型，0：线上支付；1：线下现金；
	private String chargetype;
	
	private String cardNum;
	/**
	 * cardNum and agentNum share names with fields in JiaotongResponseDTO, but the two classes
	 * share no type, so values must be copied across one field at a time.
	 */
	private String agentNum;
		private String cardMoney; 
		private String cardname;
		/**
		 * gameState has no value set defined here. Neither it nor chargetype is checked against
		 * any list of allowed codes.
		 */
		private String gameState;
	
	
	

		public String getCardMoney() {
			return cardMoney;
		}

		public void setCardMoney(String cardMoney) {
			this.cardMoney = cardMoney;
		}

		


		public String getCardname() {
			return cardname;
		}

		public void setCardname(String cardname) {
			this.cardname = cardname;
		}

		public String getGameState() {
			return gameState;
		}

		public void setGameState(String gameState) {
			this.gameState = gameState;
		}

		public String getGascardname() {
			return gascardname;
		}

		public void setGascardname(String gascardname) {
			this.gascardname = gascardname;
		}

		public String getActualMoney() {
			return actualMoney;
		}

		public void setActualMoney(String actualMoney) {
			this.actualMoney = actualMoney;
		}

		public String getGascardtel() {
			return gascardtel;
		}

		public void setGascardtel(String gascardtel) {
			this.gascardtel = gascardtel;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConfigtime() {
		return configtime;
	}

	public void setConfigtime(String configtime) {
		this.configtime = configtime;
	}

	public String getGameUserid() {
		return gameUserid;
	}

	public void setGameUserid(String gameUserid) {
		this.gameUserid = gameUserid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * Returns the text as stored, so a caller testing for the online case must compare with the
	 * String "0", not the number 0.
	 */
	public String getChargetype() {
		return chargetype;
	}

	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getAgentNum() {
		return agentNum;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}
	
}
