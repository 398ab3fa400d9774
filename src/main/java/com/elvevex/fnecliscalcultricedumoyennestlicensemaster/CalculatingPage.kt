/*
 * Builds a grade-calculation screen from two intent extras: a level/year/semester string and a
 * French speciality name. The speciality name is first passed unchanged to LevelSpecialityLoader
 * and then replaced by an Arabic label in the heading. onCreate wires everything once: a
 * single-column list over licenseMODULES, a rating dialog with ten face buttons sharing one rate
 * holder, an ad dialog, and two buttons whose handlers receive the same calculate, keyboard and
 * reset actions. The numeric fields moy, oldMoy, ttCoeff and session are reset in onResume, and
 * helpers that are handed this activity can reach them. Wi-Fi is switched on in onCreate and
 * onResume when no network is active, and onDestroy may switch it off again depending on
 * wifiTurnedOn and goBack.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.animation.Animator
import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Ref

class CalculatingPage : AppCompatActivity() {
    /**
     * Given to MainRecylerViewAdapter in onCreate, just after LevelSpecialityLoader has run with
     * this activity.
     */
    internal var licenseMODULES: MutableList<MODULE> = mutableListOf()
    internal var moy: Double = 0.0
    internal var oldMoy: Double = 0.0
    /**
     * Starts at 17 and is set back to 17 in both onCreate and onResume, so a change made by a
     * helper lasts only until the next resume.
     */
    var ttCoeff: Int = 17
    internal lateinit var mp: MediaPlayer
    /**
     * Created from R.raw.click_sound in onCreate and released in onDestroy, so it lives as long as
     * this activity instance.
     */
    internal lateinit var clickPlayer: MediaPlayer
    /**
     * Only null-checked and shut down, in onStop.
     */
    private var scheduler: ScheduledExecutorService? = null
    var session = 0
    private lateinit var wifiManager: WifiManager
    // Set once this page has switched Wi-Fi on itself; only then does onDestroy switch it off.
    private var wifiTurnedOn = false
    /**
     * Assigned in prepareAd; showADS reads isLoaded on it, so prepareAd must run first, as it does
     * in onCreate.
     */
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Set true by onBackPressed and cleared by every onResume; onDestroy reads it to leave Wi-Fi
     * as it is after a back-button exit.
     */
    private var goBack: Boolean = false
    /**
     * super.onBackPressed runs first and normally finishes the activity; the flag is still set
     * before onDestroy, which the system calls later.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goBack = true
    }



    override fun onDestroy() {
        super.onDestroy()
        // Released unconditionally, which relies on onCreate having reached the line that creates
        // the player.
        clickPlayer.release()
        // Wi-Fi is only touched while some network is active; with no active network this block is
        // skipped even when wifiTurnedOn is true.
        if (isConnected()) {
            // Wi-Fi is turned off only when this page switched it on, some network is active and
            // the screen was not left with the back button. A Wi-Fi the user had on stays on.
            if (!goBack && wifiTurnedOn) {
                wifiManager.isWifiEnabled = false
            }
        }
    }

    /**
     * Initialises Mobile Ads, creates the interstitial and starts loading it; the listener loads a
     * new ad whenever one is closed, so a later showADS call has a fresh ad to check.
     */
    private fun prepareAd() {
        MobileAds.initialize(this, "@strings/APPLICATION_ID")
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {

            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Shows the interstitial only when isLoaded is true; if the load started in prepareAd has not
     * completed yet, nothing is shown and no retry is made here.
     */
    private fun showADS() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }







    /**
     * activeNetworkInfo is null when no network is active, and the elvis then gives false; true
     * means some connected network of any type, not only Wi-Fi.
     */
    internal fun isConnected(): Boolean {
        val cm = baseContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetworkInfo
        return net?.isConnected ?: false
    }

    /**
     * shutdownNow drops queued tasks and interrupts running ones; clearing the field afterwards
     * means a second onStop finds null and does nothing.
     */
    override fun onStop() {
        super.onStop()
        if (scheduler != null) {

            scheduler!!.shutdownNow()
        }
        scheduler = null
    }



    /**
     * Runs after onCreate on first start and again each time the screen returns to the foreground,
     * so the numeric fields, the Wi-Fi check and the hidden error view are reset on every return.
     */
    override fun onResume() {
        super.onResume()
        moy = 0.0
        // Copied after moy is zeroed, so both start at 0.0.
        oldMoy = moy
        ttCoeff = 17
        session = 0
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!isConnected()) {
            // The flag is read before enabling, because afterwards isWifiEnabled would already be
            // true. Example: Wi-Fi off and no network gives flag true and Wi-Fi enabled; on a
            // later onResume that is still not connected, Wi-Fi reads as enabled, so the flag
            // stays true. Nothing in this class sets it back to false.
            if (!wifiManager.isWifiEnabled) wifiTurnedOn = true
            wifiManager.isWifiEnabled = true
        }
        // Cleared here so that a back press from an earlier visit does not keep Wi-Fi on when the
        // activity is later destroyed some other way.
        goBack = false
        val errorView = findViewById<TextView>(R.id.errorTextView)
        errorView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every findViewById below, since the views only exist once this layout
        // is inflated.
        setContentView(R.layout.activity_calculating_page)
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Same check as in onResume; on first start both run, one after the other.
        if (!isConnected()) {
            if (!wifiManager.isWifiEnabled) wifiTurnedOn = true
            wifiManager.isWifiEnabled = true
        }
        val errorView = findViewById<TextView>(R.id.errorTextView)
        errorView.visibility = View.GONE
        ttCoeff = 17
        val txt_result = findViewById<TextView>(R.id.textView)
        val count = findViewById<TextView>(R.id.count)
        val SPECIALITY = findViewById<TextView>(R.id.textViewSPECIALITY)
        // Falls back to a second extra key when the first is missing; if both are absent the value
        // stays null, and the heading built at the end then starts with the text null.
        var level_year_semester = intent.getStringExtra("level Year semster")
        if (level_year_semester == null) {
            level_year_semester = intent.getStringExtra("LEVEL+YEAR+SEMSTER")
        }
        // prepareAd must come before showADS because it assigns mInterstitialAd.
        prepareAd()
        showADS()
        // Declared var because the mapping below overwrites it with the Arabic label.
        var SpecialityNAME = intent.getStringExtra("SpecialityNAME")
        val rateUsBuilder = AlertDialog.Builder(this)
        val rateUsView = layoutInflater.inflate(R.layout.rateus, null)
        rateUsBuilder.setView(rateUsView)
        val rateUsDialog = rateUsBuilder.create()
        // The safe call sets the transparent background only when the dialog has a window.
        rateUsDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val exit = rateUsView.findViewById<ImageButton>(R.id.exit)
        exit.setOnClickListener(DismissClick(rateUsDialog))
        // The ads dialog uses the full AppTheme style, unlike the rate dialog with its transparent
        // window.
        val adsBuilder = AlertDialog.Builder(this, R.style.AppTheme)
        val adsView = layoutInflater.inflate(R.layout.activity_adspage, null)
        adsBuilder.setView(adsView)
        val adsDialog = adsBuilder.create()
        val exitText = adsView.findViewById<TextView>(R.id.exitTXT)
        // exitText and closeAds each get a DismissClick over the same adsDialog.
        exitText.setOnClickListener(DismissClick(adsDialog))
        val closeAds = adsView.findViewById<ImageButton>(R.id.closeAds)
        closeAds.setOnClickListener(DismissClick(adsDialog))
        // The banner inside the ads dialog starts loading here, before that dialog is ever shown.
        val request = AdRequest.Builder()
            .setRequestAgent("android_studio:ad_template").build()
        val dialogAdview = adsView.findViewById<AdView>(R.id.dialogAdView)
        dialogAdview.loadAd(request)


        // The listener gets both dialogs so it can act on them when ad events arrive.
        dialogAdview.adListener = AdLoadedListener(rateUsDialog, adsDialog)

        // Runs before the mapping below, so the loader gets the original French name rather than
        // the Arabic label that later replaces it.
        LevelSpecialityLoader(this, level_year_semester, SpecialityNAME).invoke()
        val recyclerView = findViewById<RecyclerView>(R.id.rvCalPage)
        val adapter = MainRecylerViewAdapter(this, licenseMODULES)
        // A span count of 1 gives one item per row.
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        recyclerView.adapter = adapter

        // Map the French speciality name to its Arabic label
        if (SpecialityNAME == "Telecommunication") {
            SpecialityNAME = "تخصّص إتصالات سلكية و لا سلكية"
        } else if (SpecialityNAME == "Réseaux & Telecommunication") {
            SpecialityNAME = "تخصّص شبكات و إتّصالات"
        } else if (SpecialityNAME == "Systèmes & Telecommunication") {
            SpecialityNAME = "تخصّص أنظمة و إتّصالات"
        } else if (SpecialityNAME == "Automatique") {
            SpecialityNAME = "تخصّص آلية"
        } else if (SpecialityNAME == "Electromécanique") {
            SpecialityNAME = "تخصّص كهروميكانيكي"
        } else if (SpecialityNAME == "Maintenance industrielle") {
            SpecialityNAME = "تخصّص صيانة صناعية"
        } else if (SpecialityNAME == "Electronique") {
            SpecialityNAME = "تخصّص إلكترونيك"
        } else if (SpecialityNAME == "Electrotechnique") {
            SpecialityNAME = "تخصّص إلكتروتقني"
        } else if (SpecialityNAME == "Génie biomédical") {
            SpecialityNAME = "تخصّص هندسة طبية حيوية"
        } else if (SpecialityNAME == "Aéronautique") {
            SpecialityNAME = "تخصّص هندسة الطيران"
        } else if (SpecialityNAME == "Génie civil") {
            SpecialityNAME = "تخصّص هندسة مدنية"
        } else if (SpecialityNAME == "Génie climatique") {
            SpecialityNAME = "تخصّص هندسة التكييف"
        } else if (SpecialityNAME == "Energétique") {
            SpecialityNAME = "تخصّص علوم طاقوية"
        } else if (SpecialityNAME == "Construction mécanique") {
            SpecialityNAME = "تخصّص انشاء ميكانيكي"
        } else if (SpecialityNAME == "Génie des Matériaux" || SpecialityNAME == "Génie des matériaux") {
            SpecialityNAME = "تخصّص هندسة المواد"
        } else if (SpecialityNAME == "Hydraulique") {
            SpecialityNAME = "تخصّص ري"
        } else if (SpecialityNAME == "Métallurgie") {
            SpecialityNAME = "تخصّص تعدين"
        } else if (SpecialityNAME == "Travaux publics") {
            SpecialityNAME = "تخصّص اشغال عمومية"
        } else if (SpecialityNAME == "Génie des procédés") {
            SpecialityNAME = "تخصّص هندسة الطرائق"
        } else if (SpecialityNAME == "Valorisation des ressources minérales") {
            SpecialityNAME = "تخصّص تثمين الموارد المعدنية"
        } else if (SpecialityNAME == "Exploitation des mines") {
            SpecialityNAME = "تخصّص استغلال المناجم"
        } else if (SpecialityNAME == "Hygiène et sécurité industrielle") {
            SpecialityNAME = "تخصّص نظافة و أمن صناعي"
        } else if (SpecialityNAME == "Raffinage et pétrochimie") {
            SpecialityNAME = "تخصّص تكرير و بيتروكيماوي"
        } else if (SpecialityNAME == "Automatique et Informatique industrielle") {
            SpecialityNAME = "تخصّص آلية و إعلام آلي صناعي"
        } else if (SpecialityNAME == "Automatique et Systèmes") {
            SpecialityNAME = "تخصّص آلية و أنظمة"
        } else if (SpecialityNAME == "Commandes Electriques") {
            SpecialityNAME = "تخصّص تحكم كهربائي"
        } else if (SpecialityNAME == "Construction mécanique") {
            SpecialityNAME = "تخصّص انشاء ميكانيكي"
        } else if (SpecialityNAME == "Electromécanique") {
            SpecialityNAME = "\u062a\u062e\u0635\u0651\u0635 \u0643\u06be\u0631\u0648\u0645\u06cc\u0643\u0627\u0646\u06cc\u0643"
        } else if (SpecialityNAME == "Electronique des systèmes embarqués") {
            SpecialityNAME = "\u062a\u062e\u0635\u0651\u0635 \u0627\u0644\u0643\u062a\u0631\u0648\u0646\u06cc\u0643 \u0627\u0644\u0627\u0646\u0638\u0645\u0629 \u0627\u0644\u0645\u0636\u0645\u0646\u0629"
        } else if (SpecialityNAME == "Energies Renouvelables en Mécanique") {
            SpecialityNAME = "تخصّص طاقات متجددة في الميكانيكا"
        } else if (SpecialityNAME == "Fabrication Mécanique & Productique") {
            SpecialityNAME = "تخصّص تصنيع ميكانيكي و إنتاجي"
        } else if (SpecialityNAME == "Génie Alimentaire") {
            SpecialityNAME = "تخصّص هندسة غذائية"
        } else if (SpecialityNAME == "Génie Chimique") {
            SpecialityNAME = "تخصّص هندسة كيميائية"
        } else if (SpecialityNAME == "Génie Climatique") {
            SpecialityNAME = "تخصّص هندسة التكييف"
        } else if (SpecialityNAME == "Génie de l’Environnement") {
            SpecialityNAME = "تخصّص هندسة بيئية"
        } else if (SpecialityNAME == "Génie de Raffinage") {
            SpecialityNAME = "تخصّص هندسة المصافي"
        } else if (SpecialityNAME == "Génie des Procédés de l’environnement") {
            SpecialityNAME = "تخصّص هندسة الطرائق للبيئة"
        } else if (SpecialityNAME == "Génie des procédés Cryogéniques") {
            SpecialityNAME = "تخصّص هندسة العمليات بالبرودة"
        } else if (SpecialityNAME == "Génie Pétrochimie") {
            SpecialityNAME = "تخصّص هندسة البتروكيماويات"
        } else if (SpecialityNAME == "Génie Pharmaceutique") {
            SpecialityNAME = "تخصّص هندسة دوائية"
        } else if (SpecialityNAME == "Géotechnique") {
            SpecialityNAME = "تخصّص جيوتقنية"
        } else if (SpecialityNAME == "Hydraulique Urbaine") {
            SpecialityNAME = "تخصّص الري الحضري"
        } else if (SpecialityNAME == "Ingénierie des Matériaux et des Surfaces") {
            SpecialityNAME = "تخصّص هندسة المواد والسطوح"
        } else if (SpecialityNAME == "Ingénierie & Gestion des Eaux") {
            SpecialityNAME = "تخصّص هندسة وإدارة المياه"
        } else if (SpecialityNAME == "Installations énergétiques & turbomachines") {
            SpecialityNAME = "تخصّص منشآت الطاقة والتوربينات"
        } else if (SpecialityNAME == "Machines Electriques") {
            SpecialityNAME = "تخصّص ماكينات كهربائية"
        } else if (SpecialityNAME == "Maintenance Industrielle") {
            SpecialityNAME = "تخصّص صيانة صناعية"
        } else if (SpecialityNAME == "Matériaux en Génie Civil") {
            SpecialityNAME = "تخصّص مواد الهندسة المدنية"
        } else if (SpecialityNAME == "Mécanique Energétique") {
            SpecialityNAME = "تخصّص ميكانيكا الطاقة"
        } else if (SpecialityNAME == "Microélectronique") {
            SpecialityNAME = "تخصّص ميكرو إلكترونيك"
        } else if (SpecialityNAME == "Ouvrages Hydrauliques") {
            SpecialityNAME = "تخصّص منشآت الري"
        } else if (SpecialityNAME == "Réseaux Electriques") {
            SpecialityNAME = "\u062a\u062e\u0635\u0651\u0635 \u0634\u0628\u0643\u0627\u062a \u0643\u0647\u0631\u0628\u0627\u0626\u06cc\u0629"
        } else if (SpecialityNAME == "Ressources Hydrauliques") {
            SpecialityNAME = "تخصّص موارد مائية"
        } else if (SpecialityNAME == "Structures") {
            SpecialityNAME = "تخصّص هياكل"
        } else if (SpecialityNAME == "Technologie des Matériaux et Procédés de Fabrication") {
            SpecialityNAME = "تخصّص تكنولوجيا المواد وعمليات التصنيع"
        } else if (SpecialityNAME == "Technologies de Fabrication Mécanique") {
            SpecialityNAME = "تخصّص تقنيات التصنيع الميكانيكية"
        } else if (SpecialityNAME == "Voies et Ouvrages d'Art") {
            SpecialityNAME = "تخصّص طرقات ومنشآت فنية"
        } else {
            SpecialityNAME = ""
        }
        // With an empty label, the heading is the level string followed by one trailing space.
        SPECIALITY.text = "$level_year_semester $SpecialityNAME"
        session = 0
        // Built once and shared by both button handlers below.
        val calculateAction = CalculateAction(this, adapter, count, txt_result)
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // A bound reference to HideKeyboardAction.invoke, typed as a plain function so that
        // handlers can call it without knowing its class.
        val hideKeyboardAction: () -> Unit = HideKeyboardAction(this, imm)::invoke

        val animation_view = findViewById<LottieAnimationView>(R.id.animation_view)

        // When the Lottie animation starts, it is made visible and the list is hidden with
        // INVISIBLE, which keeps the list's layout space. The other three callbacks do nothing, so
        // no code here shows the list again.
        animation_view.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                animation_view.visibility = View.VISIBLE
                // Looks up the same R.id.rvCalPage view as in onCreate.
                val recyclerView = findViewById<RecyclerView>(R.id.rvCalPage)
                recyclerView.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        val menu = findViewById<Button>(R.id.menu_btn)
        val calBtn = findViewById<ImageButton>(R.id.cal_btn)
        val resLL = findViewById<LinearLayout>(R.id.res_LL)
        // Fills the parent and sits below the speciality heading and above resulat_RL; it is not
        // applied here but is handed to both button handlers.
        val rvCalParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        rvCalParams.addRule(RelativeLayout.ABOVE, R.id.resulat_RL)
        rvCalParams.addRule(RelativeLayout.BELOW, R.id.textViewSPECIALITY)

        val animationView = rateUsView.findViewById<LottieAnimationView>(R.id.animationView)

        // The rate view's animation gets a ChainedAnimationListener built over the whole
        // rateUsView.
        animationView.addAnimatorListener(ChainedAnimationListener(rateUsView))
        // Every face listener below stores its rate in this one shared Ref.IntRef.
        val rate = Ref.IntRef()
        val resetAction = ResetAction(rateUsView)
        // Created here and released in onDestroy.
        clickPlayer = MediaPlayer.create(this, R.raw.click_sound)
        // A single FaceAction over the rate dialog is shared by all ten face listeners.
        val faceAction = FaceAction(this, rateUsView, rateUsDialog)


        // face10 to face50 get Rate1Click to Rate5Click, each paired with the shared rate holder
        // and faceAction.
        rateUsView.findViewById<View>(R.id.face10).setOnClickListener(
            Rate1Click(rate,faceAction)
        )
        rateUsView.findViewById<View>(R.id.face20).setOnClickListener(
            Rate2Click(rate,faceAction)
        )
        rateUsView.findViewById<View>(R.id.face30).setOnClickListener(
            Rate3Click(rate,faceAction)
        )
        rateUsView.findViewById<View>(R.id.face40).setOnClickListener(Rate4Click(
            rate,faceAction
        )
        )
        rateUsView.findViewById<View>(R.id.face50).setOnClickListener(
            Rate5Click(rate,faceAction)
        )

        // face11 to face51 get the RateMinus counterparts, with the same holder and action.
        rateUsView.findViewById<View>(R.id.face11).setOnClickListener(
            RateMinus1Click(rate,faceAction)
        )
        rateUsView.findViewById<View>(R.id.face21).setOnClickListener(
            RateMinus2Click(rate,faceAction)
        )
        rateUsView.findViewById<View>(R.id.face31).setOnClickListener(
            RateMinus3Click(rate,faceAction)
        )
        rateUsView.findViewById<View>(R.id.face41).setOnClickListener(
            RateMinus4Click(rate,faceAction)
        )
        rateUsView.findViewById<View>(R.id.face51).setOnClickListener(
            RateMinus5Click(rate,faceAction)
        )

        // The menu button's ResultClick receives the shared actions, both result views, resLL, the
        // menu button itself, the layout params, and the rate dialog with its view.
        menu.setOnClickListener(
            ResultClick(
                this,
                calculateAction,
                hideKeyboardAction,
                resetAction,
                txt_result,
                count,
                resLL,
                menu,
                rvCalParams,
                rateUsDialog,
                rateUsView
            )
        )

        // RecalculateClick gets the same actions and views as ResultClick, except resLL and the
        // menu button.
        calBtn.setOnClickListener(
            RecalculateClick(this,
                resetAction,
                calculateAction,
                hideKeyboardAction,
                txt_result,
                count,
                rvCalParams,
                rateUsDialog,
                rateUsView
            )
        )
    }
}
