package com.nineyi.data.model.brivanor;

/** The member's CRM tier. Public fields, as the server names them. */
public class CrmMemberTierData {
    public String ReturnCode;
    public String Message;
    public Tier Data;

    public static class Tier {
        public Integer MemberCardLevel;
        public int MemberCardId;
    }
}
