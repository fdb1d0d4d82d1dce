// Stand-in for the ad SDK, an ad service that is not rebuilt: a plain one that lets the app run.
// The ad source that filled a request, as the tracking events report it.
package com.velrilio.sdk.b;

public class a_2 {

    public String platform = "windmill";
    public int channelId = 1;
    public String appId = "";
    public String placementId;
    public int waterfallId = 1;
    public int groupId = 1;
    public String ruleId = "";
    public int abTest;
    public int experimentId;
    public int subExperimentId;
    public int hb;
    public String currency = "CNY";
    public int ecpm;
    public String subType = "";
    public boolean weight;
    public int biddingType;

    public a_2(String placementId) {
        this.placementId = placementId;
    }

    public String N() { return platform; }
    public int M() { return channelId; }
    public String R() { return appId; }
    public String S() { return placementId; }
    public int F() { return waterfallId; }
    public int T() { return groupId; }
    public String A() { return ruleId; }
    public int U() { return abTest; }
    public int V() { return experimentId; }
    public int W() { return subExperimentId; }
    public int s() { return hb; }
    public String m() { return currency; }
    public int q() { return ecpm; }
    public String P() { return subType; }
    public boolean e() { return weight; }
    public int t() { return biddingType; }
}
