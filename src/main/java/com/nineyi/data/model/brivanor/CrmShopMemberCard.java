package com.nineyi.data.model.brivanor;

import java.util.List;

/** The shop's CRM member card levels. Public fields, as the server names them. */
public class CrmShopMemberCard {
    public String ReturnCode;
    public CardData Data;

    public static class CardData {
        public List<LevelCard> MemberCardList;
    }

    public static class LevelCard {
        public int Level;
        public String ImagePath;
        public Boolean isHiddenLevel;
        public List<Condition> RenewConditionList;
        public List<Condition> UpgradeConditionList;
    }

    public static class Condition {
        public String Type;
        public Double Value;
    }
}
