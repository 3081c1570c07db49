/*
 * Wraps each server endpoint in one static method that builds a new HashMap of form fields, turns
 * numbers into text by appending an empty string, and passes a relative path, the map and an
 * OkCallback to OkHttp.post, or to OkHttp.uploadImageFromUri for the single file upload. Results
 * arrive only through the callback, as a raw response string on success or an error number and
 * message on failure. Most methods keep no state and can be called in any order. Three methods
 * touch shared state: getMemberAsset updates the play-coin balance in UserInfo, uploadDeviceInfo
 * stores server_device_id through SPManager, and showHomePopup creates and keeps a "uuid" value in
 * SPManager.
 */
package com.app.xiangwan.api;

import android.net.Uri;
import android.text.TextUtils;

import com.app.xiangwan.App;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.http.OkHttp;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.DeviceUtil;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MemberAsset;
import com.app.xiangwan.entity.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has no fields. Each call gets its own parameter map, so requests never share or leak
 * fields between one another.
 */
public class Api {

    /**
     * Sends an empty form. Whatever the callback receives comes straight from OkHttp.post, because
     * nothing here reads or changes the response.
     */
    public static void getCoinPlanInfo(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("api/enjoy_play/coin_plan_info", params, callback);
    }

    /**
     * 首页列表推荐
     */
    public static void getRecommendList(OkCallback callback) {
        // The map stays empty. The path alone selects the data, so no paging or filter fields are
        // sent.
        Map<String, String> params = new HashMap<>();
        OkHttp.post("home/index", params, callback);
    }

    /**
     * 首页列表推荐 - 顶部列表
     */
    public static void getHomeTabList(OkCallback callback) {
        // Like getRecommendList, this sends no fields; only the path under home/recommend differs.
        Map<String, String> params = new HashMap<>();
        OkHttp.post("home/recommend/top_list", params, callback);
    }

    /**
     * 获取游戏排行
     */
    public static void getDiscountOrRankList(int id, int type, int page, OkCallback callback) {
        // page_size is fixed at 20 here. getCategoryGameList sends 50 and getGameNewsList sends
        // 10, while the me/ and account_recovery lists use a "size" key instead. For example, id
        // 7, type 2 and page 3 go out as the text values "7", "2" and "3".
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("type", type + "");
        params.put("page", page + "");
        params.put("page_size", "20");
        OkHttp.post("home/recommend/game_list", params, callback);
    }

    /**
     * 游戏详情
     */
    public static void getGameDetail(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Sends the same single id field as getGameCustomDetail; only the path differs between the
        // two.
        params.put("id", id + "");
        OkHttp.post("game/detail", params, callback);
    }

    /**
     * CustomDetail
     */
    public static void getGameCustomDetail(int id, OkCallback callback) {
        // Uses the same id field as getGameDetail, posted to game/custom_detail.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("game/custom_detail", params, callback);
    }

    /**
     * 获取优惠券列表
     */
    public static void getCouponList(int gameId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The key is game_id and the value is the game's id. getCouponDetail and fetchCoupon
        // instead send the coupon's own id under the key id.
        params.put("game_id", gameId + "");
        OkHttp.post("game_coupon_pack/coupon_list", params, callback);
    }

    /**
     * 获取游戏标签列表
     */
    public static void getCategoryList(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("category/list", params, callback);
    }

    /**
     * 获取游戏分类
     */
    public static void getCategoryGameList(int id, int page, OkCallback callback) {
        // Pages of 50, larger than the 20 used by getDiscountOrRankList.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("page", page + "");
        params.put("page_size", "50");
        OkHttp.post("category/game_list", params, callback);
    }

    /**
     * 获取短信验证码
     *
     * @param mobile
     * @param callback
     */
    public static void getAccountSendVerification(String mobile, String scene, OkCallback callback) {
        // Appending "" turns a null mobile or scene into the literal text "null" instead of
        // leaving the value null. The same pattern applies to most string parameters below.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile + "");
        params.put("scene", scene + "");

        OkHttp.post("account/send_verification", params, callback);
    }

    /**
     * This overload sends only scene to the same path, so the request carries no phone number at
     * all.
     */
    public static void getAccountSendVerification(String scene, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene + "");

        OkHttp.post("account/send_verification", params, callback);
    }

    /**
     * Uses the same mobile and scene keys as getAccountSendVerification and adds the entered code
     * under the key code.
     */
    public static void getAccountVerifyCode(String mobile, String scene, String code, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile + "");
        params.put("scene", scene + "");
        params.put("code", code + "");
        OkHttp.post("account/verify_code", params, callback);
    }

    /**
     * The entered code travels under login_captcha here, while verify_code and binding_mobile use
     * the key code.
     */
    public static void getAccountMobileLogin(String mobile, String scene, String loginCaptcha, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile + "");
        params.put("scene", scene + "");
        params.put("login_captcha", loginCaptcha + "");
        OkHttp.post("account/mobile_login", params, callback);
    }

    /**
     * Sends the same id and type pair as getDiscountOrRankList but no page fields, so this is one
     * unpaged request.
     */
    public static void getFirstRechargeWelfareList(int id, int type, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("type", type + "");
        OkHttp.post("home/welfare_game_list", params, callback);
    }

    /**
     * A null account or password is sent as the text "null" because of the appended empty string.
     * No check is made here before posting.
     */
    public static void getAccountAccountLogin(String account, String password, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account + "");
        params.put("password", password + "");
        OkHttp.post("account/account_login", params, callback);
    }

    /**
     * The reset is authorised by code_token rather than by the old password. Compare
     * getMeResetPass, which posts to me/reset_pass.
     */
    public static void getAccountResetPass(String code_token, String password, String password_again, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code_token", code_token + "");
        params.put("password", password + "");
        params.put("password_again", password_again + "");
        OkHttp.post("account/reset_pass", params, callback);
    }

    /**
     * Both password and password_again are forwarded unchanged. This method does not compare them.
     */
    public static void getAccountRegister(String account, String password, String password_again, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account + "");
        params.put("password", password + "");
        params.put("password_again", password_again + "");
        OkHttp.post("account/register", params, callback);
    }


    /**
     * The no-argument overload posts an empty form to search/hot_game.
     */
    public static void getSearchHotGame(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("search/hot_game", params, callback);

    }

    /**
     * Despite sharing the name, this overload posts to search/search_word. word is stored without
     * appending "", so a null word stays a null map value instead of the text "null".
     */
    public static void getSearchHotGame(String word, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("word", word);
        OkHttp.post("search/search_word", params, callback);
    }

    /**
     * Posts the coupon id to draw_coupon, keyed id rather than game_id.
     */
    public static void fetchCoupon(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("game_coupon_pack/draw_coupon", params, callback);
    }


    /**
     * Same id key and value as fetchCoupon, posted to coupon_detail.
     */
    public static void getCouponDetail(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("game_coupon_pack/coupon_detail", params, callback);
    }

    /**
     * Gift packs are listed per game by game_id. getGiftDetail and getGiftCode take a single pack
     * id instead.
     */
    public static void getGiftList(int gameId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId + "");
        OkHttp.post("game_coupon_pack/pack_list", params, callback);
    }

    public static void getGiftDetail(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("game_coupon_pack/pack_detail", params, callback);
    }


    /**
     * Lists benefit categories for one game by game_id.
     */
    public static void getWelfareList(int gameId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId + "");
        OkHttp.post("benefit/category_list", params, callback);
    }


    /**
     * The benefit is identified under the key benefit_id, not id.
     */
    public static void getWelfareDetail(int benefitId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("benefit_id", benefitId + "");
        OkHttp.post("benefit/detail", params, callback);
    }

    /**
     * Posts benefit_id to benefit/award, the same path and field that limitGetAward sends.
     */
    public static void fetchWelfare(int benefitId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("benefit_id", benefitId + "");
        OkHttp.post("benefit/award", params, callback);
    }

    /**
     * Both game_id and rule_id are always sent, with no zero check, so a rule id of 0 goes out as
     * "0".
     */
    public static void fetchGameAward(int gameId, int ruleId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId + "");
        params.put("rule_id", ruleId + "");
        OkHttp.post("game/receive_award", params, callback);
    }


    /**
     * 获取许愿首页信息
     */
    public static void getWishInfo(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("make_wish/index", params, callback);
    }

    /**
     * days is already a String, so appending "" only matters when it is null, which produces the
     * text "null".
     */
    public static void getDiscoverSign(String days, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("days", days + "");
        OkHttp.post("discover/sign", params, callback);

    }

    /**
     * 签到页面信息
     */
    public static void getDiscoverIndex(int month, OkCallback callback) {
        // month goes out as integer text, for example 7 becomes "7".
        Map<String, String> params = new HashMap<>();
        params.put("month", month + "");
        OkHttp.post("discover/index", params, callback);
    }

    /**
     * Sends num and award_type together on every call.
     */
    public static void getDiscoverSeriesAward(int num, int awardType, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("num", num + "");
        params.put("award_type", awardType + "");
        OkHttp.post("discover/series_award", params, callback);
    }

    /**
     * 许愿
     */
    public static void makeWish(OkCallback callback) {
        // No fields are sent; the path alone triggers the wish.
        Map<String, String> params = new HashMap<>();
        OkHttp.post("make_wish/wish", params, callback);
    }


    /**
     * 获取许愿记录
     */
    public static void getWishRecord(OkCallback callback) {
        // Empty form, like getWishInfo.
        Map<String, String> params = new HashMap<>();
        OkHttp.post("make_wish/record", params, callback);
    }

    /**
     * 用户会员信息
     */
    public static void getMeMemberInfo(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("me/member_info", params, callback);
    }

    /**
     * Uses the key size with a fixed 10, not page_size.
     */
    public static void getMeMemberGame(int page, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", "10");
        OkHttp.post("me/member_game", params, callback);
    }

    /**
     * 修改昵称
     */
    public static void getMeResetNickname(String nickname, OkCallback callback) {
        // nickname is stored without appending "", so a null nickname stays null in the map.
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        OkHttp.post("me/reset_nickname", params, callback);
    }

    /**
     * This three-field overload sends no code_token; the five-argument overload below adds one to
     * the same path.
     */
    public static void getMeBindingMobile(String mobile, String scene, String code, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile + "");
        params.put("scene", scene + "");
        params.put("code", code + "");
        OkHttp.post("me/binding_mobile", params, callback);
    }

    /**
     * Identical to the overload above except that code_token is also sent, with null becoming
     * "null".
     */
    public static void getMeBindingMobile(String mobile, String scene, String code, String code_token, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile + "");
        params.put("scene", scene + "");
        params.put("code", code + "");
        params.put("code_token", code_token + "");
        OkHttp.post("me/binding_mobile", params, callback);
    }


    /**
     * real_name and real_code are forwarded as given, with null becoming "null".
     */
    public static void getMeAuthentication(String real_name, String real_code, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("real_name", real_name + "");
        params.put("real_code", real_code + "");
        OkHttp.post("me/authentication", params, callback);
    }

    /**
     * This overload omits password_past; the three-password overload below adds it to the same
     * path.
     */
    public static void getMeResetPass(String password, String password_again, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password + "");
        params.put("password_again", password_again + "");
        OkHttp.post("me/reset_pass", params, callback);
    }

    /**
     * Sends password_past in addition to the new password pair, posted to me/reset_pass.
     */
    public static void getMeResetPass(String password_past, String password, String password_again, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("password_past", password_past + "");
        params.put("password", password + "");
        params.put("password_again", password_again + "");
        OkHttp.post("me/reset_pass", params, callback);
    }

    /**
     * Empty form to enjoy_play/update_app.
     */
    public static void getEnjoyPlayUpdateApp(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("enjoy_play/update_app", params, callback);
    }

    /**
     * status and page arrive as Strings, so they are not converted here; size is fixed at 20.
     */
    public static void getMeMemberCoupons(String status, String page, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status + "");
        params.put("page", page + "");
        params.put("size", "20");
        OkHttp.post("me/member_coupons", params, callback);
    }

    /**
     * Takes the coupon id as an int and sends it as text.
     */
    public static void getMeMemberCouponsDetail(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("me/member_coupon_detail", params, callback);
    }

    public static void getBenefitsIndex(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("welfare/index", params, callback);
    }

    public static void getDayTaskIndex(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("day_task/index", params, callback);
    }


    /**
     * Sends only page, with no size or page_size field.
     */
    public static void playGameGetCoin(int page, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        OkHttp.post("game/game_list", params, callback);
    }

    /**
     * Single id field to time_task/detail.
     */
    public static void getTimeTaskDetail(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("time_task/detail", params, callback);
    }

    public static void getExchangeIndex(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("exchange/index", params, callback);
    }


    /**
     * The item is identified under exchange_id.
     */
    public static void exchange(int exchange_id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("exchange_id", exchange_id + "");
        OkHttp.post("exchange/exchange", params, callback);
    }


    /**
     * Day tasks and time tasks both use the task_id key; only the path differs between this and
     * getTimeTaskAward.
     */
    public static void getDayTaskAward(int task_id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", task_id + "");
        OkHttp.post("day_task/award", params, callback);
    }

    /**
     * Same task_id field as getDayTaskAward, posted under time_task.
     */
    public static void getTimeTaskAward(int task_id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", task_id + "");
        OkHttp.post("time_task/award", params, callback);
    }

    /**
     * No fields are sent to check_version.
     */
    public static void checkUpdate(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("check_version", params, callback);
    }

    /**
     * Posts to saving/saving_list, the same path as getSavingList.
     */
    public static void getSaveCardList(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("saving/saving_list", params, callback);
    }

    public static void getMemberSave(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("saving/member_saving", params, callback);
    }

    public static void getAlreadyOpenSave(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("saving/daily_reward", params, callback);
    }

    /**
     * payment_type is the constant "2" on every call, sent independently of the payType argument,
     * which travels as pay_type.
     */
    public static void saveCardPay(int payType, int detailId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", payType + "");
        params.put("detail_id", detailId + "");
        params.put("payment_type", "2");
        OkHttp.post("saving/saving_pay", params, callback);
    }


    /**
     * orderNo and scene are put without appending "", so nulls stay null values in the map.
     */
    public static void orderQuery(String orderNo, String scene, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("scene", scene);
        OkHttp.post("order/order_query", params, callback);
    }

    public static void getWithdrawIndex(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("withdraw/index", params, callback);
    }


    /**
     * amount is an int, for example 100 becomes "100".
     */
    public static void getWithdrawTax(int amount, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount + "");
        OkHttp.post("withdraw/tax", params, callback);
    }

    /**
     * A null check_code is sent as the text "null".
     */
    public static void getWithdrawBindAccount(String check_code, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("check_code", check_code + "");
        OkHttp.post("withdraw/bind_account", params, callback);
    }

    /**
     * wechat_token and openid are sent together, with nulls becoming "null".
     */
    public static void getWithdrawBindWechat(String wechat_token, String openid, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("wechat_token", wechat_token + "");
        params.put("openid", openid + "");
        OkHttp.post("withdraw/bind_wechat", params, callback);
    }

    /**
     * Sends the same amount field as getWithdrawTax, posted to withdraw/apply.
     */
    public static void getWithdrawApply(int amount, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount + "");
        OkHttp.post("withdraw/apply", params, callback);
    }


    public static void getWithdrawList(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("withdraw/list", params, callback);
    }


    public static void getCoinCoinPlayInfo(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("coin/coin_plan_info", params, callback);
    }


    /**
     * A null return_url becomes the text "null".
     */
    public static void getCoinCoinPay(int gear_id, int pay_type, String return_url, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gear_id", gear_id + "");   //充币套餐档位ID
        params.put("pay_type", pay_type + "");
        params.put("return_url", return_url + "");
        OkHttp.post("coin/coin_pay", params, callback);
    }

    /**
     * in_out is sent as integer text, for example 1 becomes "1".
     */
    public static void getCoinCoinDetailed(int in_out, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("in_out", in_out + "");
        OkHttp.post("coin/coin_detailed", params, callback);
    }


    /**
     * Same path as getSaveCardList, with an empty form.
     */
    public static void getSavingList(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("saving/saving_list", params, callback);
    }


    public static void getMeMemberAccount(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("me/member_account", params, callback);

    }


    /**
     * Sends game_id as text.
     */
    public static void getMeAccountRole(int game_id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", game_id + "");
        OkHttp.post("me/account_role", params, callback);

    }


    /**
     * The vip argument is sent as integer text, for example 3 becomes "3".
     */
    public static void getMemberBenefistIllustrate(int vip, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("vip", vip + "");
        OkHttp.post("member_benefits/illustrate", params, callback);
    }


    /**
     * Sends the id as text to draw_month_coupon.
     */
    public static void getMemberBenefitsDrawMonthCoupon(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("member_benefits/draw_month_coupon", params, callback);
    }

    /**
     * Same id field as the month-coupon call, posted to draw_birth_coupon.
     */
    public static void getMemberBenefitsDrawBirthCoupon(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("member_benefits/draw_birth_coupon", params, callback);
    }

    public static void getMeVipPendant(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("me/vip_pendant", params, callback);
    }

    public static void getMemberBenefitsGetAllVip(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("member_benefits/get_all_vip", params, callback);

    }

    /**
     * Sends id as text to illustrate_detail.
     */
    public static void getMemberBenefistIllustrateDetail(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("member_benefits/illustrate_detail", params, callback);

    }


    /**
     * 提交反馈
     *
     * @param type
     * @param content
     * @param mobile
     * @param mImgUrl
     * @param callback
     */
    public static void getFeedbackSubmit(int type, String content, String mobile, List<String> mImgUrl, OkCallback callback) {
        // type is converted to text, and a null content or mobile becomes "null".
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("content", content + "");
        params.put("mobile", mobile + "");
        // An empty list leaves out the images field entirely. A null list throws
        // NullPointerException here, before any request is made.
        if (mImgUrl.size() > 0) {
            // The whole list is serialised by FastJsonUtil.getBeanToJson into one string field
            // rather than sent as repeated fields.
            params.put("images", FastJsonUtil.getBeanToJson(mImgUrl) + "");
        }
        OkHttp.post("feedback/submit", params, callback);

    }

    /**
     * 游戏攻略
     *
     * @param game_id
     * @param title
     * @param content
     * @param callback
     */
    public static void getStrategySubmitStrategy(int game_id, String title, String content, OkCallback callback) {
        // Sends game_id, title and content, with nulls turned into "null".
        Map<String, String> params = new HashMap<>();
        params.put("game_id", game_id + "");
        params.put("title", title + "");
        params.put("content", content + "");
        OkHttp.post("strategy/submit_strategy", params, callback);

    }

    public static void getFeedbackList(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("feedback/records", params, callback);
    }

    /**
     * Sends a single id as text.
     */
    public static void getFeedbackDetail(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("feedback/detail", params, callback);
    }


    public static void getStrategyUploadFile(Uri uri, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        // This is the only method here that uses OkHttp.uploadImageFromUri. It passes an empty
        // map, the Uri and the application context from App.getAppContext().
        OkHttp.uploadImageFromUri("strategy/upload_file", params, uri, App.getAppContext(), callback);
    }

    public static void getCommonOssAccessPolicy(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        // ext is always "jpg", whatever file is later uploaded.
        params.put("ext", "jpg");
        OkHttp.post("common/oss_access_policy", params, callback);
    }


    /**
     * Sends up_type and info as given, with null becoming "null".
     */
    public static void getMeResetInfo(String up_type, String info, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("up_type", up_type + "");
        params.put("info", info + "");
        OkHttp.post("me/reset_info", params, callback);
    }


    /**
     * No page size is sent here, unlike getGameNewsList.
     */
    public static void getMessageList(int type, int page, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("page", page + "");
        OkHttp.post("message/list", params, callback);
    }


    public static void getGameNewsList(int gameId, int page, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId + "");
        params.put("page", page + "");
        // 10 + "" yields "10", the page size for news.
        params.put("page_size", 10 + "");
        OkHttp.post("game/news/list", params, callback);
    }

    /**
     * Sends both type and id. Insertion order does not matter in a HashMap.
     */
    public static void getMessageRead(int type, int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("id", id + "");
        OkHttp.post("message/read", params, callback);
    }

    public static void getMessageUnread(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("message/unread", params, callback);
    }


    /**
     * Sends only type, with no id.
     */
    public static void getMessageReadAll(int type, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        OkHttp.post("message/read_all", params, callback);
    }


    /**
     * Puts id before type, which differs from getMessageRead, but map order carries no meaning.
     */
    public static void getMessageDetail(int type, int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("type", type + "");
        OkHttp.post("message/detail", params, callback);
    }

    /**
     * status is sent as integer text.
     */
    public static void getMeMemberGifts(int status, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status + "");
        OkHttp.post("me/member_gifts", params, callback);
    }


    /**
     * Sends game_id as text to strategy/strategys.
     */
    public static void getStrategyStrategys(int gameId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId + "");
        OkHttp.post("strategy/strategys", params, callback);
    }

    public static void getStrategyStrategysInfo(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("strategy/strategy_info", params, callback);
    }

    /**
     * The strategy is keyed strategy_id, not id.
     */
    public static void getStrategyVote(int strategyId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("strategy_id", strategyId + "");
        OkHttp.post("strategy/vote", params, callback);
    }


    public static void getStrategySubmitComment(int strategy_id, int reply_member_id, int pid, String content, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("strategy_id", strategy_id + "");
        // A value of 0 means "not a reply", so the field is left out. For example, reply_member_id
        // 0 and pid 12 send strategy_id, pid "12" and content only.
        if (reply_member_id != 0) {
            params.put("reply_member_id", reply_member_id + "");
        }
        // A pid of 0 omits the field in the same way, so a top-level comment carries neither reply
        // field.
        if (pid != 0) {
            params.put("pid", pid + "");
        }
        params.put("content", content + "");
        OkHttp.post("strategy/submit_comment", params, callback);
    }

    /**
     * Empty form to enjoy_play/init.
     */
    public static void getEnjoyPlayInit(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("enjoy_play/init", params, callback);
    }


    public static void getMemberAsset(OkCallback okCallback) {
        // When not logged in, the method returns without calling okCallback, so neither onSuccess
        // nor onFailure ever fires for that call.
        if (!UserInfo.getUserInfo().isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Wraps the caller's callback so the balance can be cached before the caller sees the
        // response.
        OkHttp.post("me/member_asset", params, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // Parses the response against MemberAsset, which is why getData can then be cast
                // to MemberAsset.
                DataResult result = DataResult.jsonToBean(response, MemberAsset.class);
                if (result.hasData()) {
                    // The balance is written into UserInfo before okCallback runs, so the caller
                    // already reads the new play-coin value.
                    UserInfo.getUserInfo().setPlayCoin(((MemberAsset) result.getData()).balance);
                }
                // The raw response is forwarded whether or not it held data. okCallback must be
                // non-null or this line throws.
                okCallback.onSuccess(response);

            }

            @Override
            public void onFailure(int errno, String message) {
                // Failures pass through unchanged, and UserInfo keeps its previous balance.
                okCallback.onFailure(errno, message);
            }
        });
    }




    /**
     * Sends only page to welfare/score_list.
     */
    public static void getPlayCoinRecordList(int page, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        OkHttp.post("welfare/score_list", params, callback);

    }



    /**
     * opToken, operator and token are sent together, with nulls becoming "null".
     */
    public static void getAccountSecondLogin(String opToken, String operator, String token, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opToken", opToken + "");
        params.put("operator", operator + "");
        params.put("token", token + "");
        OkHttp.post("account/second_login", params, callback);

    }

    /**
     * 请求兑换码
     *
     * @param id
     * @param callback
     */
    public static void getGiftCode(int id, OkCallback callback) {
        // Posts the pack id to draw_pack.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("game_coupon_pack/draw_pack", params, callback);

    }

    /**
     * 加入限时游戏
     *
     * @param benefit_id
     * @param callback
     */
    public static void limitGameJoin(int benefit_id, OkCallback callback) {
        // Sends benefit_id to benefit/join. limitGetAward then posts the same field to
        // benefit/award.
        Map<String, String> params = new HashMap<>();
        params.put("benefit_id", benefit_id + "");
        OkHttp.post("benefit/join", params, callback);
    }

    public static void limitGetAward(int benefit_id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("benefit_id", benefit_id + "");
        OkHttp.post("benefit/award", params, callback);
    }

    /**
     * 领取每日奖励
     *
     * @param id
     * @param callback
     */
    public static void drawDailyReward(int id, OkCallback callback) {
        // Sends id as text to saving/draw_daily_reward.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("saving/draw_daily_reward", params, callback);
    }

    public static void getMeInviteConf(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("me/invite_conf", params, callback);
    }

    /**
     * A null search becomes "null", while an empty string sends an empty field.
     */
    public static void getMeMemberInvite(String search, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("search", search + "");
        OkHttp.post("me/member_invite", params, callback);
    }

    /**
     * Both id and reward_number are always sent.
     */
    public static void getMeDrawInvite(int id, int reward_number, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("reward_number", reward_number + "");
        OkHttp.post("me/draw_invite", params, callback);
    }

    public static void getRuleWithMark(String mark, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        // mark is stored without appending "", so null stays null.
        params.put("mark", mark);
        OkHttp.post("home/mark", params, callback);
    }

    public static void getMeMemberGiftDetail(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("me/member_gift_detail", params, callback);
    }

    public static void getInformation(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        // The path is the single segment "information", with id as text.
        OkHttp.post("information", params, callback);
    }


    public static void uploadDeviceInfo() {
        // The map returned by DeviceUtil.getDeviceInfo is posted as the whole request body, and no
        // fields are added here.
        Map<String, String> params = DeviceUtil.getDeviceInfo(App.getAppContext());
        OkHttp.post("enjoy_play/device", params, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // Stores server_device_id from the parsed response under the same key in
                // SPManager, replacing any earlier value.
                SPManager.putValue("server_device_id", JSONUtils.formatJSONObjectWithData(response).optString("server_device_id"));
            }

            @Override
            public void onFailure(int errno, String message) {
            }
        });
    }

    /**
     * Empty form to account_recovery/recovery_list.
     */
    public static void getAccountList(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttp.post("account_recovery/recovery_list", params, callback);
    }

    /**
     * Sends id as text to recovery_info.
     */
    public static void getAccountValueInfo(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("account_recovery/recovery_info", params, callback);
    }

    /**
     * Sends the id as text to submit_recovery.
     */
    public static void submitRecycle(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("account_recovery/submit_recovery", params, callback);
    }

    public static void getRecycleOrderList(int page, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Fixed size of 10 per page.
        params.put("size", "10");
        OkHttp.post("account_recovery/member_recovery", params, callback);
    }

    /**
     * Sends the id as text to account_recovery/revoke.
     */
    public static void revokeRecycle(int id, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttp.post("account_recovery/revoke", params, callback);
    }

    public static void showHomePopup(OkCallback callback) {
        // Reads a stored "uuid", defaulting to an empty string.
        String uuid = SPManager.getValue("uuid", "");
        // Only when nothing is stored is a new UUID generated and saved. Later calls therefore
        // send the same value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = CommonUtils.getUUID();
            SPManager.putValue("uuid", uuid);
        }
        Map<String, String> params = new HashMap<>();
        // The stored uuid is sent as device_id. This is separate from the server_device_id that
        // uploadDeviceInfo saves.
        params.put("device_id", uuid + "");
        OkHttp.post("home/pop_up", params, callback);
    }

    public static void getAccountRecycleGameList(int page, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Pages of 10 under the size key, like getRecycleOrderList.
        params.put("size", "10");
        OkHttp.post("account_recovery/game_list", params, callback);
    }


    public static void getWelfare648GetCouponList(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Empty form to home/welfare/regular_awarded_list.
        OkHttp.post("home/welfare/regular_awarded_list", params, callback);
    }

    public static void getWelfare648Award(int benefitId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("benefit_id", benefitId + "");
        // Sends benefit_id to home/welfare/regular_award, a different path from fetchWelfare even
        // though the key is the same.
        OkHttp.post("home/welfare/regular_award", params, callback);

    }

    public static void getFirstRechargeAward(int benefitId, OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("benefit_id", benefitId + "");
        // Same benefit_id field, posted to first_recharge_award.
        OkHttp.post("home/welfare/first_recharge_award", params, callback);
    }

    public static void getWelfare12(OkCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Empty form to welfare/home.
        OkHttp.post("welfare/home", params, callback);
    }




}
