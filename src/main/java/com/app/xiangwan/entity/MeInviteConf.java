package com.app.xiangwan.entity;

import java.util.List;

/**
 * Invite page config (me/invite_conf). images holds poster URLs, which the invite page replaces in
 * place with local poster paths. invitation_url is public and also has accessors.
 */
public class MeInviteConf {
    private List<String> images;
    private String instruction;
    public String invitation_url;
    private List<DrawRule> draw_rule;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getInvitation_url() {
        return invitation_url;
    }

    public List<DrawRule> getDraw_rule() {
        return draw_rule;
    }

    public void setDraw_rule(List<DrawRule> draw_rule) {
        this.draw_rule = draw_rule;
    }

    /**
     * condition is the friend's recharge amount in yuan, kept as received.
     */
    public static class DrawRule {
        private String name;
        private String grant_num;
        private String type_name;
        private String condition;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGrant_num() {
            return grant_num;
        }

        public void setGrant_num(String grant_num) {
            this.grant_num = grant_num;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }
    }
}
