/*
 * Bean for one game's detail page: scalars and nested lists read through getters and setters, plus
 * public fields read directly. BenefitList and ChallengeList are bare public-field holders, while
 * DetailInfo and NewsList are getter and setter beans; banners and award rules reuse BannerInfo
 * and AwardRule. No list is initialized, so each stays null until set and readers check before
 * iterating.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * Game detail page (game/detail and game/custom_detail): the game itself, its banners, the
 * limited challenge, welfare, trial-play rewards, news, guides and info rows.
 */
public class GameDetailInfo {
    private int id;
    private String name;
    private String icon;
    private String label_text;
    /**
     * HTML.
     */
    private String introduction;
    /**
     * business_labels is a list of tag strings, matching the field of the same name on category
     * rows.
     */
    private List<String> business_labels;
    private String package_name;
    /**
     * package_size is a string, so comparing sizes needs parsing first.
     */
    private String package_size;
    /**
     * APK download address.
     */
    private String url;
    /**
     * H5 play address.
     */
    private String play_url;
    /**
     * Each BannerInfo picks image or video by its own type, while banners_style below sets how
     * image banners are sized.
     */
    private List<BannerInfo> banners;
    /**
     * award_rules lists the tiers; award_total_score is stored separately and is not computed from
     * them here.
     */
    private List<AwardRule> award_rules;
    private List<BenefitList> benefit_list;
    /**
     * challenge_list entries are public-field holders, read as fields rather than through getters.
     */
    private List<ChallengeList> challenge_list;
    /**
     * Each DetailInfo row's type picks what a tap on it does.
     */
    private List<DetailInfo> detail_info;
    private List<NewsList> news;
    private List<Strategy> strategys;

    /**
     * These public fields have no accessors, so they are read and written directly.
     */
    public String award_rule_desc;
    public int award_total_score;
    /**
     * 1 shows image banners small, any other value big.
     */
    public int banners_style;
    /**
     * coupon_num and pack_num are strings, so a count needs a parse before any numeric check.
     */
    public String coupon_num;
    public String pack_num;
    public String discount_icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel_text() {
        return label_text;
    }

    public void setLabel_text(String label_text) {
        this.label_text = label_text;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<String> getBusiness_labels() {
        return business_labels;
    }

    public void setBusiness_labels(List<String> business_labels) {
        this.business_labels = business_labels;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_size() {
        return package_size;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public List<AwardRule> getAward_rules() {
        return award_rules;
    }

    public void setAward_rules(List<AwardRule> award_rules) {
        this.award_rules = award_rules;
    }

    public List<BenefitList> getBenefit_list() {
        return benefit_list;
    }

    public void setBenefit_list(List<BenefitList> benefit_list) {
        this.benefit_list = benefit_list;
    }

    public List<ChallengeList> getChallenge_list() {
        return challenge_list;
    }

    public void setChallenge_list(List<ChallengeList> challenge_list) {
        this.challenge_list = challenge_list;
    }

    public List<DetailInfo> getDetail_info() {
        return detail_info;
    }

    public void setDetail_info(List<DetailInfo> detail_info) {
        this.detail_info = detail_info;
    }

    public List<NewsList> getNews() {
        return news;
    }

    public void setNews(List<NewsList> news) {
        this.news = news;
    }

    public List<Strategy> getStrategys() {
        return strategys;
    }

    public void setStrategys(List<Strategy> strategys) {
        this.strategys = strategys;
    }

    /**
     * A welfare entry of the game; category_id opens its welfare list.
     */
    public static class BenefitList {
        public String title;
        public String award_title;
        public String icon;
        public String recharge_tag;
        /**
         * category_id defaults to 0 when the data does not set it.
         */
        public int category_id;
    }

    /**
     * A limited challenge. join_status 0 = not joined, 1 = joined; award_status 1 = claimed.
     * The times are epoch seconds.
     */
    public static class ChallengeList {
        public int id;
        public String award_name;
        public String rank_name;
        public String award_value;
        public int remain_num;
        public int join_status;
        public int award_status;
        /**
         * Both times are epoch seconds, so compare them with System.currentTimeMillis() / 1000;
         * comparing them with raw milliseconds would make every deadline look long past.
         */
        public long apply_end_time_timestamp;
        public long end_time;
        public String instruction;
    }

    /**
     * An info row. type 0 is not clickable, 3 shows the introduction, others load information.
     */
    public static class DetailInfo {
        /**
         * Stored as any int; nothing here restricts it to the handled codes.
         */
        private int type;
        private String icon;
        private String title;
        private String text;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * A news item. is_read 0 shows the new mark.
     */
    public static class NewsList {
        private int id;
        private String title;
        /**
         * format_time is already text, unlike the epoch-second times of ChallengeList.
         */
        private String format_time;
        private int is_read;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFormat_time() {
            return format_time;
        }

        public void setFormat_time(String format_time) {
            this.format_time = format_time;
        }

        public int getIs_read() {
            return is_read;
        }

        /**
         * The setter lets a row be marked read locally, for example to 1 after opening, so the new
         * mark clears without a reload.
         */
        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
