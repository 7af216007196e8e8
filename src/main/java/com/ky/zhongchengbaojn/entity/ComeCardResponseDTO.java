/*
 * One transaction record of five strings with plain accessors. amount is text, and nothing here
 * parses, scales or rounds it. gameState holds a code such as "1" or "2" as a string, so callers
 * compare it with equals rather than ==.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ComeCardResponseDTO implements Serializable{
    private String configtime;//    交易时间

    private String amount;//    游戏金额，转化为元

    private String gameUserid;//        用户id

    private String id;//    记录id

    private String gameState;//    状态(1:成功 2:失败)

    public String getConfigtime() {
        return configtime;
    }

    public void setConfigtime(String configtime) {
        this.configtime = configtime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGameUserid() {
        return gameUserid;
    }

    public void setGameUserid(String gameUserid) {
        this.gameUserid = gameUserid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameState() {
        return gameState;
    }

    public void setGameState(String gameState) {
        this.gameState = gameState;
    }
}
