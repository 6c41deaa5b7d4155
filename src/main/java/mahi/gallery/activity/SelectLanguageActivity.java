/*
 * Shows a language picker of eight rows, each a layout paired with a radio button, and fills an ad
 * slot with a native ad. onCreate starts the ad load, looks up the views, marks the row matching
 * the stored language code (English for any other value) and wires each row to a select method.
 * Each select method restyles all eight rows and stores that row's code through the inherited
 * preferences. The next button runs onNextClicked, which applies the stored code as the locale,
 * clears the select-language flag and restarts into MainActivity on a fresh task. Ads try Facebook
 * first when ADidcon.SHOW_FACEBOOK_ADS is set, then an AdMob unit from resources, then
 * ADidcon.NATIVE_AD_ID.
 */
package mahi.gallery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.List;

import mahi.gallery.R;
import mahi.gallery.ads.ADidcon;

import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Holds one row layout and one radio button per language. Each select method and each initial
 * branch in onCreate gives exactly one row the selected background and checks exactly one radio,
 * always the same language for both.
 */
public class SelectLanguageActivity extends BaseActivity {
    /**
     * Row containers for the eight languages; a click on one calls its select method, and its
     * background drawable is the visible selection marker. They are assigned in onCreate after
     * setContentView and are null before that.
     */
    LinearLayout englishLayout;
    LinearLayout hindiLayout;
    LinearLayout spanishLayout;
    LinearLayout frenchLayout;
    LinearLayout arabicLayout;
    LinearLayout germanLayout;
    LinearLayout russianLayout;
    LinearLayout italianLayout;
    /**
     * Radio buttons paired with the rows above. Each select method clears the other seven itself
     * instead of relying on any grouping, so a newly added language must be unchecked in every
     * method.
     */
    RadioButton englishRadio;
    RadioButton hindiRadio;
    RadioButton spanishRadio;
    RadioButton frenchRadio;
    RadioButton arabicRadio;
    RadioButton germanRadio;
    RadioButton russianRadio;
    RadioButton italianRadio;
    /**
     * Next button; its click runs onNextClicked, the only place in this class that finishes the
     * activity.
     */
    ImageView nextImage;

    /**
     * Marks English as chosen: selected background on its row, unselected on the other seven, only
     * its radio checked, then "en" stored. The UI and the stored code change together, so
     * onNextClicked later reads whatever the user tapped last.
     */
    private void selectEnglish(View view) {
        this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
        this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.englishRadio.setChecked(true);
        this.hindiRadio.setChecked(false);
        this.spanishRadio.setChecked(false);
        this.frenchRadio.setChecked(false);
        this.arabicRadio.setChecked(false);
        this.germanRadio.setChecked(false);
        this.russianRadio.setChecked(false);
        this.italianRadio.setChecked(false);
        // Only the code is stored here; the locale is applied later, when the next button is
        // pressed.
        preferences.setLanguage("en");
    }

    /**
     * Same pattern as selectEnglish for the Hindi row, storing "hi".
     */
    private void selectHindi(View view) {
        this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
        this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.englishRadio.setChecked(false);
        this.hindiRadio.setChecked(true);
        this.spanishRadio.setChecked(false);
        this.frenchRadio.setChecked(false);
        this.arabicRadio.setChecked(false);
        this.germanRadio.setChecked(false);
        this.russianRadio.setChecked(false);
        this.italianRadio.setChecked(false);
        preferences.setLanguage("hi");
    }

    /**
     * Same pattern for the Spanish row, storing "es".
     */
    private void selectSpanish(View view) {
        this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
        this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.englishRadio.setChecked(false);
        this.hindiRadio.setChecked(false);
        this.spanishRadio.setChecked(true);
        this.frenchRadio.setChecked(false);
        this.arabicRadio.setChecked(false);
        this.germanRadio.setChecked(false);
        this.russianRadio.setChecked(false);
        this.italianRadio.setChecked(false);
        preferences.setLanguage("es");
    }

    /**
     * Same pattern for the French row, storing "fr".
     */
    private void selectFrench(View view) {
        this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
        this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.englishRadio.setChecked(false);
        this.hindiRadio.setChecked(false);
        this.spanishRadio.setChecked(false);
        this.frenchRadio.setChecked(true);
        this.arabicRadio.setChecked(false);
        this.germanRadio.setChecked(false);
        this.russianRadio.setChecked(false);
        this.italianRadio.setChecked(false);
        preferences.setLanguage("fr");
    }

    /**
     * Same pattern for the Arabic row, storing "ar".
     */
    private void selectArabic(View view) {
        this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
        this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.englishRadio.setChecked(false);
        this.hindiRadio.setChecked(false);
        this.spanishRadio.setChecked(false);
        this.frenchRadio.setChecked(false);
        this.arabicRadio.setChecked(true);
        this.germanRadio.setChecked(false);
        this.russianRadio.setChecked(false);
        this.italianRadio.setChecked(false);
        preferences.setLanguage("ar");
    }

    /**
     * Same pattern for the German row, storing "de".
     */
    private void selectGerman(View view) {
        this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
        this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.englishRadio.setChecked(false);
        this.hindiRadio.setChecked(false);
        this.spanishRadio.setChecked(false);
        this.frenchRadio.setChecked(false);
        this.arabicRadio.setChecked(false);
        this.germanRadio.setChecked(true);
        this.russianRadio.setChecked(false);
        this.italianRadio.setChecked(false);
        preferences.setLanguage("de");
    }

    /**
     * Same pattern for the Russian row, storing "ru".
     */
    private void selectRussian(View view) {
        this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
        this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.englishRadio.setChecked(false);
        this.hindiRadio.setChecked(false);
        this.spanishRadio.setChecked(false);
        this.frenchRadio.setChecked(false);
        this.arabicRadio.setChecked(false);
        this.germanRadio.setChecked(false);
        this.russianRadio.setChecked(true);
        this.italianRadio.setChecked(false);
        preferences.setLanguage("ru");
    }

    /**
     * Same pattern for the Italian row, storing "it"; as in the others, the radio states are set
     * after the backgrounds and the code is stored last.
     */
    private void selectItalian(View view) {
        this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
        this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
        this.englishRadio.setChecked(false);
        this.hindiRadio.setChecked(false);
        this.spanishRadio.setChecked(false);
        this.frenchRadio.setChecked(false);
        this.arabicRadio.setChecked(false);
        this.germanRadio.setChecked(false);
        this.russianRadio.setChecked(false);
        this.italianRadio.setChecked(true);
        preferences.setLanguage("it");
    }

    /**
     * Resolves the stored code to one of the eight supported codes, applies it with the inherited
     * applyLocale, writes it back, then leaves for MainActivity. Example: a stored "fr" fails the
     * en, hi and es tests and matches at the fr test, so applyLocale("fr") runs. A stored "pt"
     * fails all eight and ends in the innermost else, which applies and stores "en".
     */
    private void onNextClicked(View view) {
        // getLanguage() is called on every test and must not return null, since equals is invoked
        // on its result; the repeated reads agree as long as nothing writes the preference between
        // them.
        if (!preferences.getLanguage().equals("en")) {
            String hindiCheck = preferences.getLanguage();
            if (!hindiCheck.equals("hi")) {
                String spanishCheck = preferences.getLanguage();
                if (!spanishCheck.equals("es")) {
                    String frenchCheck = preferences.getLanguage();
                    if (!frenchCheck.equals("fr")) {
                        String arabicCheck = preferences.getLanguage();
                        if (!arabicCheck.equals("ar")) {
                            String germanCheck = preferences.getLanguage();
                            if (!germanCheck.equals("de")) {
                                String russianCheck = preferences.getLanguage();
                                if (!russianCheck.equals("ru")) {
                                    String italianCheck = preferences.getLanguage();
                                    if (!italianCheck.equals("it")) {
                                        // Fallback for a code outside the eight: English is
                                        // applied and also written back, replacing the unknown
                                        // value.
                                        applyLocale("en");
                                        preferences.setLanguage("en");
                                    } else {
                                        applyLocale("it");
                                        preferences.setLanguage("it");
                                    }
                                } else {
                                    applyLocale("ru");
                                    preferences.setLanguage("ru");
                                }
                            } else {
                                applyLocale("de");
                                preferences.setLanguage("de");
                            }
                        } else {
                            applyLocale("ar");
                            preferences.setLanguage("ar");
                        }
                    } else {
                        applyLocale("fr");
                        preferences.setLanguage("fr");
                    }
                } else {
                    applyLocale("es");
                    preferences.setLanguage("es");
                }
            } else {
                applyLocale("hi");
                preferences.setLanguage("hi");
            }
        } else {
            applyLocale("en");
            preferences.setLanguage("en");
        }
        preferences.setSelectLanguageShow(false);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, so
        // MainActivity becomes the new root and Back does not return to the picker; finish() then
        // ends this instance as well.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * Requests a Facebook native ad into nativeAdLayout and keeps that layout hidden until the ad
     * loads. The ad view is inflated and attached up front. On success the listener swaps
     * visibility and fills the view; on error it hands the same container and loading frame to
     * loadAdmobNativeAd. viewBar is the loading frame passed in by onCreate.
     */
    public void loadFacebookAd(final Context context, final NativeAdLayout nativeAdLayout, final FrameLayout fl_adContainer, final FrameLayout viewBar) {
        // A new ad object per call, captured by the listener so onAdLoaded can check that the
        // callback belongs to this request.
        final NativeAd nativeAd = new NativeAd(context, ADidcon.FACEBOOK_NATIVE_AD_ID);
        // Hidden until onAdLoaded, so an empty ad layout is not shown while loading or after an
        // error.
        nativeAdLayout.setVisibility(View.GONE);
        // Inflated with attachToRoot false and added explicitly on the next line;
        // populateFacebookAdViews later fills this same view through the listener's captured
        // reference.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices control is bound to this ad and layout. The container is emptied first so
        // it holds only this one control, placed at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Acts only when the callback's ad is the one requested here: it reveals the Facebook
            // layout, hides the loading frame and copies the ad's texts into the views.
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null && nativeAd == ad) {
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    // The loading frame is hidden only on success; after an error it stays until
                    // an AdMob ad is populated.
                    viewBar.setVisibility(View.GONE);
                    populateFacebookAdViews(adView, nativeAd);
                }
            }

            // On any Facebook error the slot falls back to AdMob. The Facebook layout stays
            // hidden, and the AdMob ad goes into fl_adContainer instead.
            public void onError(Ad ad, AdError adError) {
                loadAdmobNativeAd(context, fl_adContainer, viewBar);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config, and loading starts only after the ad
        // views are attached, so callbacks find the views already in place.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * First AdMob attempt, using the ad unit id from the admob_native_id string resource. On load
     * it inflates a fresh native_ads_big view, fills it and replaces the container's contents; on
     * failure it moves on to loadAdmobDefaultAd.
     */
    public void loadAdmobNativeAd(final Context context, final FrameLayout fl_adContainer, final FrameLayout viewBar) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.admob_native_id));
        // The inflater is taken from the context passed in, and each loaded ad gets its own newly
        // inflated view.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd t) {
                // Inflated without a parent, because it is added to fl_adContainer only after it
                // has been populated below.
                NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_ads_big, null);
                // If populating throws, for example on a view-type cast, the exception is
                // swallowed. The loading frame then stays visible, but the view is still added to
                // the container below.
                try {
                    populateAdmobAdView(t, adView);
                    viewBar.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                // Clearing old children first keeps a single ad view in the container if more than
                // one load completes.
                fl_adContainer.removeAllViews();
                fl_adContainer.addView(adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadError) {
                super.onAdFailedToLoad(loadError);
                // retry with the ad unit id from ADidcon
                loadAdmobDefaultAd(context, fl_adContainer, viewBar);
            }
        });
        // Video assets start with sound on; loadAdmobDefaultAd sets the same options.
        VideoOptions build = new VideoOptions.Builder().setStartMuted(false).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(build).build());
        // Loads one ad with a default request; results arrive in the listeners registered above.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Last step of the ad chain, using ADidcon.NATIVE_AD_ID; its success path matches
     * loadAdmobNativeAd's. No failure listener is attached, so if this load fails the loading
     * frame stays and nothing further is tried.
     */
    public void loadAdmobDefaultAd(final Context context, final FrameLayout fl_adContainer, final FrameLayout viewBar) {
        AdLoader.Builder builder = new AdLoader.Builder(context, ADidcon.NATIVE_AD_ID);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd t) {
                NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_ads_big, null);
                try {
                    populateAdmobAdView(t, adView);
                    viewBar.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                fl_adContainer.removeAllViews();
                fl_adContainer.addView(adView);
            }
        });
        VideoOptions build = new VideoOptions.Builder().setStartMuted(false).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(build).build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds a loaded Facebook native ad to the inflated layout: texts are copied into views found
     * by id, then the ad is registered for interaction. Each id must exist in fb_native_ad_layout,
     * or the setText calls fail on a null view.
     */
    public void populateFacebookAdViews(LinearLayout linearLayout, NativeAd nativeAd) {
        // Unbinds any views previously registered for this ad before the new registration at the
        // end.
        nativeAd.unregisterView();
        MediaView iconView = linearLayout.findViewById(R.id.native_ad_icon);
        TextView textView = linearLayout.findViewById(R.id.native_ad_title);
        MediaView mediaView = linearLayout.findViewById(R.id.native_ad_media);
        TextView socialContext = linearLayout.findViewById(R.id.native_ad_social_context);
        TextView openCall = linearLayout.findViewById(R.id.native_ad_body);
        Button button = linearLayout.findViewById(R.id.native_ad_call_to_action);
        TextView sponsor = linearLayout.findViewById(R.id.native_ad_sponsored_label);
        textView.setText(nativeAd.getAdvertiserName());
        openCall.setText(nativeAd.getAdBodyText());
        socialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action;
        // its text is still set either way.
        button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        button.setText(nativeAd.getAdCallToAction());
        sponsor.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable; the media and icon
        // views go to registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(textView);
        clickableViews.add(button);
        // Comes after all texts are set; the media and icon MediaViews receive their content
        // through this registration rather than through setters above.
        nativeAd.registerViewForInteraction(linearLayout, mediaView, iconView, clickableViews);
    }

    /**
     * Registers each asset view on the AdMob NativeAdView, then shows and fills it when the ad has
     * that asset or hides it when it does not. Media, headline, body and call to action use
     * INVISIBLE, keeping their space, while an absent icon uses GONE and collapses. The casts
     * require TextView, ImageView and the AdMob MediaView types; a mismatch throws, and both load
     * callbacks catch that.
     */
    public void populateAdmobAdView(com.google.android.gms.ads.nativead.NativeAd nativeAdAd, NativeAdView nativeAdViewAd) {
        nativeAdViewAd.setHeadlineView(nativeAdViewAd.findViewById(R.id.appinstall_headline));
        nativeAdViewAd.setBodyView(nativeAdViewAd.findViewById(R.id.tv_body));
        nativeAdViewAd.setCallToActionView(nativeAdViewAd.findViewById(R.id.appinstall_call_to_action));
        nativeAdViewAd.setIconView(nativeAdViewAd.findViewById(R.id.appinstall_app_icon));
        nativeAdViewAd.setMediaView((com.google.android.gms.ads.nativead.MediaView) nativeAdViewAd.findViewById(R.id.appinstall_media));
        // Example: an ad without media content leaves the media view in the layout but invisible,
        // so the ad's height stays the same.
        if (nativeAdAd.getMediaContent() != null) {
            nativeAdViewAd.getMediaView().setVisibility(View.VISIBLE);
            nativeAdViewAd.getMediaView().setMediaContent(nativeAdAd.getMediaContent());
        } else {
            nativeAdViewAd.getMediaView().setVisibility(View.INVISIBLE);
        }
        if (nativeAdAd.getHeadline() != null) {
            ((TextView) nativeAdViewAd.getHeadlineView()).setVisibility(View.VISIBLE);
            ((TextView) nativeAdViewAd.getHeadlineView()).setText(nativeAdAd.getHeadline());
        } else {
            ((TextView) nativeAdViewAd.getHeadlineView()).setVisibility(View.INVISIBLE);
        }
        if (nativeAdAd.getBody() != null) {
            ((TextView) nativeAdViewAd.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) nativeAdViewAd.getBodyView()).setText(nativeAdAd.getBody());
        } else {
            ((TextView) nativeAdViewAd.getBodyView()).setVisibility(View.INVISIBLE);
        }
        if (nativeAdAd.getCallToAction() != null) {
            ((TextView) nativeAdViewAd.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) nativeAdViewAd.getCallToActionView()).setText(nativeAdAd.getCallToAction());
        } else {
            ((TextView) nativeAdViewAd.getCallToActionView()).setVisibility(View.INVISIBLE);
        }
        // The icon is the only asset hidden with GONE, so an ad without one lets the neighbouring
        // views take its space.
        if (nativeAdAd.getIcon() != null) {
            ((ImageView) nativeAdViewAd.getIconView()).setVisibility(View.VISIBLE);
            ((ImageView) nativeAdViewAd.getIconView()).setImageDrawable(nativeAdAd.getIcon().getDrawable());
        } else {
            ((ImageView) nativeAdViewAd.getIconView()).setVisibility(View.GONE);
        }
        // Called after every asset view is registered and filled, so the SDK binds this ad to the
        // views set above and tracks clicks on them.
        nativeAdViewAd.setNativeAd(nativeAdAd);
    }

    /**
     * Builds the screen: starts the ad load, looks up all views, marks the row for the stored code
     * and attaches the click listeners. The ad load begins before the language views are found,
     * but its callbacks touch only the ad containers passed in.
     */
    @SuppressLint({"UseCompatLoadingForDrawables"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_language);
        Window win = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        win.addFlags(Integer.MIN_VALUE);
        // The status bar is tinted with app_theme; the colour is applied along with the system-bar
        // flag added just above.
        win.setStatusBarColor(this.getResources().getColor(R.color.app_theme));
        // Both branches pass the same banner container and loading frame; only the Facebook branch
        // also passes the Facebook layout, and AdMob is reached from there only after an error.
        if (ADidcon.SHOW_FACEBOOK_ADS) {
            NativeAdLayout fbNativeAds = this.findViewById(R.id.fb_native_banner);
            FrameLayout fl_adContainer = this.findViewById(R.id.fl_banner);
            FrameLayout fl_ads_loading = this.findViewById(R.id.fl_ads_loading);
            loadFacebookAd(this, fbNativeAds, fl_adContainer, fl_ads_loading);
        } else {
            FrameLayout fl_adContainer = this.findViewById(R.id.fl_banner);
            FrameLayout fl_ads_loading = this.findViewById(R.id.fl_ads_loading);
            loadAdmobNativeAd(this, fl_adContainer, fl_ads_loading);
        }
        // These lookups must run after setContentView; every select method and the initial branch
        // below use them.
        englishLayout = this.findViewById(R.id.ll_english);
        hindiLayout = this.findViewById(R.id.ll_hindi);
        spanishLayout = this.findViewById(R.id.ll_spanish);
        frenchLayout = this.findViewById(R.id.ll_french);
        arabicLayout = this.findViewById(R.id.ll_arabic);
        germanLayout = this.findViewById(R.id.ll_german);
        russianLayout = this.findViewById(R.id.ll_russian);
        italianLayout = this.findViewById(R.id.ll_italian);
        englishRadio = this.findViewById(R.id.rb_english);
        hindiRadio = this.findViewById(R.id.rb_hindi);
        spanishRadio = this.findViewById(R.id.rb_spanish);
        frenchRadio = this.findViewById(R.id.rb_french);
        arabicRadio = this.findViewById(R.id.rb_arabic);
        germanRadio = this.findViewById(R.id.rb_german);
        russianRadio = this.findViewById(R.id.rb_russian);
        italianRadio = this.findViewById(R.id.rb_italian);
        nextImage = this.findViewById(R.id.iv_next);
        // any language other than the listed ones shows English as selected
        if (!preferences.getLanguage().equals("en") && preferences.getLanguage().equals("hi")) {
            // Hindi branch. Each branch tests the stored code again; since a code equal to a
            // listed one is never "en", each branch runs exactly when the stored code equals its
            // own. Only the views change here, and nothing is written to preferences.
            this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
            this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.englishRadio.setChecked(false);
            this.hindiRadio.setChecked(true);
            this.spanishRadio.setChecked(false);
            this.frenchRadio.setChecked(false);
            this.arabicRadio.setChecked(false);
            this.germanRadio.setChecked(false);
            this.russianRadio.setChecked(false);
            this.italianRadio.setChecked(false);
        } else if (!preferences.getLanguage().equals("en") && preferences.getLanguage().equals("es")) {
            // Stored "es": the same restyle as selectSpanish, without storing anything.
            this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
            this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.englishRadio.setChecked(false);
            this.hindiRadio.setChecked(false);
            this.spanishRadio.setChecked(true);
            this.frenchRadio.setChecked(false);
            this.arabicRadio.setChecked(false);
            this.germanRadio.setChecked(false);
            this.russianRadio.setChecked(false);
            this.italianRadio.setChecked(false);
        } else if (!preferences.getLanguage().equals("en") && preferences.getLanguage().equals("fr")) {
            // Stored "fr": the same restyle as selectFrench, without storing anything.
            this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
            this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.englishRadio.setChecked(false);
            this.hindiRadio.setChecked(false);
            this.spanishRadio.setChecked(false);
            this.frenchRadio.setChecked(true);
            this.arabicRadio.setChecked(false);
            this.germanRadio.setChecked(false);
            this.russianRadio.setChecked(false);
            this.italianRadio.setChecked(false);
        } else if (!preferences.getLanguage().equals("en") && preferences.getLanguage().equals("ar")) {
            // Stored "ar": the same restyle as selectArabic, without storing anything.
            this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
            this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.englishRadio.setChecked(false);
            this.hindiRadio.setChecked(false);
            this.spanishRadio.setChecked(false);
            this.frenchRadio.setChecked(false);
            this.arabicRadio.setChecked(true);
            this.germanRadio.setChecked(false);
            this.russianRadio.setChecked(false);
            this.italianRadio.setChecked(false);
        } else if (!preferences.getLanguage().equals("en") && preferences.getLanguage().equals("de")) {
            // Stored "de": the same restyle as selectGerman, without storing anything.
            this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
            this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.englishRadio.setChecked(false);
            this.hindiRadio.setChecked(false);
            this.spanishRadio.setChecked(false);
            this.frenchRadio.setChecked(false);
            this.arabicRadio.setChecked(false);
            this.germanRadio.setChecked(true);
            this.russianRadio.setChecked(false);
            this.italianRadio.setChecked(false);
        } else if (!preferences.getLanguage().equals("en") && preferences.getLanguage().equals("ru")) {
            // Stored "ru": the same restyle as selectRussian, without storing anything.
            this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
            this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.englishRadio.setChecked(false);
            this.hindiRadio.setChecked(false);
            this.spanishRadio.setChecked(false);
            this.frenchRadio.setChecked(false);
            this.arabicRadio.setChecked(false);
            this.germanRadio.setChecked(false);
            this.russianRadio.setChecked(true);
            this.italianRadio.setChecked(false);
        } else if (!preferences.getLanguage().equals("en") && preferences.getLanguage().equals("it")) {
            // Stored "it": the same restyle as selectItalian, without storing anything.
            this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
            this.englishRadio.setChecked(false);
            this.hindiRadio.setChecked(false);
            this.spanishRadio.setChecked(false);
            this.frenchRadio.setChecked(false);
            this.arabicRadio.setChecked(false);
            this.germanRadio.setChecked(false);
            this.russianRadio.setChecked(false);
            this.italianRadio.setChecked(true);
        } else {
            // Reached for "en" and for any unlisted code such as "pt". The stored value is left as
            // it is until onNextClicked rewrites it to "en".
            this.englishLayout.setBackground(this.getResources().getDrawable(R.drawable.select_language_back));
            this.hindiLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.spanishLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.frenchLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.arabicLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.germanLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.russianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.italianLayout.setBackground(this.getResources().getDrawable(R.drawable.unselect_language_back));
            this.englishRadio.setChecked(true);
            this.hindiRadio.setChecked(false);
            this.spanishRadio.setChecked(false);
            this.frenchRadio.setChecked(false);
            this.arabicRadio.setChecked(false);
            this.germanRadio.setChecked(false);
            this.russianRadio.setChecked(false);
            this.italianRadio.setChecked(false);
        }
        // Each row gets its own listener calling the matching select method, which receives the
        // tapped row as its view.
        this.englishLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                selectEnglish(view);
            }
        });
        this.hindiLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                selectHindi(view);
            }
        });
        this.spanishLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                selectSpanish(view);
            }
        });
        this.frenchLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                selectFrench(view);
            }
        });
        this.arabicLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                selectArabic(view);
            }
        });
        this.germanLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                selectGerman(view);
            }
        });
        this.russianLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                selectRussian(view);
            }
        });

        this.italianLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                selectItalian(view);
            }
        });
        // Next proceeds with whatever code is stored, even if no row was tapped; onCreate's
        // initial marking shows the same language that onNextClicked will apply.
        this.nextImage.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View view) {
                onNextClicked(view);
            }
        });
    }
}
