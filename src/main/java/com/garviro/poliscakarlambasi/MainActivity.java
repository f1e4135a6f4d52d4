package com.garviro.poliscakarlambasi;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Shows two coloured panels flashing in one of eleven patterns, or in random mode, which switches
 * pattern every few ticks. A single Handler runnable re-posts itself on the main thread to drive
 * each tick.
 */
public class MainActivity extends AppCompatActivity {

    private View blueLight, redLight;
    private Button toggleButton;
    private boolean isRunning = false;
    private boolean isFullscreen = false; // Tam ekran modunu takip etmek için
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable flashRunnable;
    private RadioGroup modeRadioGroup;
    private RadioButton modeDuzenli, modeHizli, modeSirayla, modeKarma, modeTamMavi, modeTamKirmizi, modeTamEkranYanipSonme, modeLed, modeLedDalgali, modeLedYarisma, modeLedKalin, modeRastgele;
    private int currentMode = 0; // 0: Düzenli Yanıp Sönme, 1: Hızlı Flaş, 2: Sıralı Yanıp Sönme, 3: Karma Mod, 
                                // 4: Tam Ekran Mavi, 5: Tam Ekran Kırmızı, 6: Tam Ekran Yanıp Sönme - 7: Led, 
                                // 8: Led Dalgalı, 9: Led Yarışma - 10: Led Kalın
    private LinearLayout lightsContainer; // Işıkların bulunduğu kapsayıcı - hem dikey hem yatay için
    private LinearLayout controlsContainer; // Kontrollerin bulunduğu kapsayıcı
    private ConstraintLayout mainLayout; // Ana ekran düzeni
    private int adCounter = 0; // Reklam gösterimi için sayaç
    private InterstitialAd mInterstitialAd; // Geçiş reklamı
    private AdView mAdView; // Banner reklam
    
    // Rastgele mod için değişkenler
    private int randomModeChangeCounter = 0;
    /**
     * Measured in flash ticks, not milliseconds.
     */
    private final int RANDOM_MODE_CHANGE_INTERVAL = 3; // Mod değişimi için yanıp sönme döngüsü sayısı
    private Random random = new Random();
    private int currentRandomMode = 0;
    private boolean isRandomMode = false;

    // Mavi ve kırmızı ışık renkleri
    private final int BLUE_COLOR = Color.rgb(0, 0, 255);
    private final int BRIGHT_BLUE_COLOR = Color.rgb(30, 144, 255); // Parlak mavi
    private final int RED_COLOR = Color.rgb(255, 0, 0);
    // Parlak kırmızı
    private final int BRIGHT_RED_COLOR = Color.rgb(255, 69, 0);
    private final int OFF_COLOR = Color.BLACK;

    // Yanıp sönme hızları (milisaniye cinsinden)
    private final int REGULAR_SPEED = 500;      // Standart hız
    private final int FAST_SPEED = 200;         // Hızlı flaş
    private final int FULL_SCREEN_SPEED = 700;  // Tam ekranda ekran flaşı

    // LED modları için yeni hızlar
    private final int LED_SPEED = 100;          // Standart LED hızı
    private final int WAVY_LED_SPEED = 80;     // Dalgalı LED hızı
    private final int RACING_LED_SPEED = 40;    // Yarışma LED hızı

    // Animation durumları
    private boolean blueOn = false, redOn = false;
    private int sequenceStep = 0;
    private boolean fullScreenBlueState = true;

    private int ledStep = 0;

    private int ledPatternStep = 0;


    private int wavyLedStep = 0;
    private int racingLedPosition = 0;
    private boolean racingLedDirection = true;
    private int slicedLedStep = 0;

    // Dalgalı LED için ışık yoğunluğu dizisi
    private List<Integer> wavyLedBlueIntensities = new ArrayList<>();
    private List<Integer> wavyLedRedIntensities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tam ekran ayarla
        makeFullScreen();

        // Ekran açık kalsın
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Kenardan kenara düzeni ayarla
        EdgeToEdge.enable(this);

        // Ana düzeni yükle
        setContentView(R.layout.activity_main);

        // Pencere içeriklerine kenar boşluklarını uygula
        mainLayout = findViewById(R.id.main); // Ana ekran düzeni
        // Pads the root by the system bar insets so content does not sit under the bars. The
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Reklamları başlat
        initAds();

        // UI bileşenlerini bul
        blueLight = findViewById(R.id.blueLight);
        redLight = findViewById(R.id.redLight);
        toggleButton = findViewById(R.id.toggleButton);
        modeRadioGroup = findViewById(R.id.modeRadioGroup);
        modeDuzenli = findViewById(R.id.modeDuzenli);
        modeHizli = findViewById(R.id.modeHizli);
        modeSirayla = findViewById(R.id.modeSirayla);
        modeKarma = findViewById(R.id.modeKarma);
        modeTamMavi = findViewById(R.id.modeTamMavi);
        modeTamKirmizi = findViewById(R.id.modeTamKirmizi);
        modeTamEkranYanipSonme = findViewById(R.id.modeTamEkranYanipSonme);
        modeLed = findViewById(R.id.modeLed);
        modeLedDalgali = findViewById(R.id.modeLedDalgali);
        modeLedYarisma = findViewById(R.id.modeLedYarisma);
        modeLedKalin = findViewById(R.id.modeLedKalin);
        modeRastgele = findViewById(R.id.modeRastgele);
        lightsContainer = findViewById(R.id.lightsContainer); // Işık kapsayıcı
        controlsContainer = findViewById(R.id.controlsContainer); // Kontrol kapsayıcı

        // LED modları için ışık yoğunluğu listelerini başlat
        initWavyLedIntensities();

        // Yazılım rotasyonunu başlat
        adjustLayoutForOrientation(getResources().getConfiguration().orientation);

        // Mod değişimi durumu takipçisi
        modeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.modeDuzenli) {
                currentMode = 0;
                isRandomMode = false;
            } else if (checkedId == R.id.modeHizli) {
                currentMode = 1;
                isRandomMode = false;
            } else if (checkedId == R.id.modeSirayla) {
                currentMode = 2;
                isRandomMode = false;
            } else if (checkedId == R.id.modeKarma) {
                currentMode = 3;
                isRandomMode = false;
            } else if (checkedId == R.id.modeTamMavi) {
                currentMode = 4;
                isRandomMode = false;
            } else if (checkedId == R.id.modeTamKirmizi) {
                currentMode = 5;
                isRandomMode = false;
            } else if (checkedId == R.id.modeTamEkranYanipSonme) {
                currentMode = 6;
                isRandomMode = false;
            } else if (checkedId == R.id.modeLed) {
                currentMode = 7;
                isRandomMode = false;
            } else if (checkedId == R.id.modeLedDalgali) {
                currentMode = 8;
                isRandomMode = false;
            } else if (checkedId == R.id.modeLedYarisma) {
                currentMode = 9;
                isRandomMode = false;
            } else if (checkedId == R.id.modeLedKalin) {
                currentMode = 10;
                isRandomMode = false;
            } else if (checkedId == R.id.modeRastgele) {
                // Rastgele modunu seç
                isRandomMode = true;
                // 11 has no case in the runnable and falls to the default. startFlashing replaces
                // it with a drawn mode 0-10 before the first tick when random mode is on.
                currentMode = 11; // Geçici olarak rastgele mod
                randomModeChangeCounter = 0; // Sayacı sıfırla
            }

            // Tam ekran modlarında ağırlık toplamını ayarla
            if (currentMode >= 4 && currentMode <= 6) {
                lightsContainer.setWeightSum(1f);
            } else {
                lightsContainer.setWeightSum(2f);
            }

            // Stopping first removes the pending tick. Otherwise startFlashing would post a second
            // copy of the runnable and two loops would drive the lights at once.
            if (isRunning) {
                stopFlashing();
                startFlashing();
            }

            // Reklam gösterim sayacını artır
            adCounter++;

            // Her iki mod değişikliğinde bir reklam göster
            if (adCounter % 2 == 0) {
                showInterstitialAd();
            }
        });

        // Başlat/Durdur düğmesi
        toggleButton.setOnClickListener(v -> {
            if (isRunning) {
                stopFlashing();
                toggleButton.setText("BAŞLAT");
                showControls(); // Durdurulduğunda kontrolleri göster ve tam ekrandan çık
                isFullscreen = false;
                lightsContainer.setWeightSum(2f); // Ağırlık toplamını normale döndür
            } else {
                startFlashing();
                toggleButton.setText("DURDUR");
                hideControls(); // Düğmeye basıldığında kontrolleri gizle ve tam ekrana geç
                isFullscreen = true;
            }
            // isRunning is flipped only after the branch, which reads the old value.
            isRunning = !isRunning;
        });

        // Işıkların alanına tıklanınca tam ekran/ekrandan çıkma özelliği
        lightsContainer.setOnClickListener(v -> {
            // Sadece başlamış modda ışıklara tıklanınca tam ekran modunu aç/kapat
            if (isRunning) {
                if (isFullscreen) {
                    showControls();
                    isFullscreen = false;
                } else {
                    hideControls();
                    isFullscreen = true;
                }
            }
        });

        // Yanıp sönme çalıştırıcısı oluştur
        createFlashRunnable();
    }

    private void adjustLayoutForOrientation(int orientation) {
        // In landscape the lights are stacked vertically; in portrait they sit side by side.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Yatay moda geç - ışıklar alt alta olsun
            lightsContainer.setOrientation(LinearLayout.VERTICAL);
        } else {
            // Dikey moda geç - ışıklar yan yana olsun
            lightsContainer.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    private void initAds() {
        // AdMob SDK'yı başlat
        MobileAds.initialize(this, initializationStatus -> {
            // Reklamlar başlatıldıktan sonra banner ve geçiş reklamlarını yükle
            loadBannerAd();
            loadInterstitialAd();
        });
    }

    private void makeFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
    }

    private void hideControls() {
        // Işıkların alt kenarını ana düzene bağla
        ConstraintLayout.LayoutParams lightsParams = (ConstraintLayout.LayoutParams) lightsContainer.getLayoutParams();
        // Anchoring the bottom to the parent lets the lights take over the space the controls
        // leave when they are gone. setLayoutParams is needed for the changed constraint to take
        // effect.
        lightsParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lightsContainer.setLayoutParams(lightsParams);

        // Kontrolleri görünmez yap
        controlsContainer.setVisibility(View.GONE);

        // Tam ekran yap
        makeFullScreen();
    }

    private void showControls() {
        // Işıkların alt kenarını kontrol kapsayıcısına bağla
        ConstraintLayout.LayoutParams lightsParams = (ConstraintLayout.LayoutParams) lightsContainer.getLayoutParams();
        // Anchors the lights above the controls again so the two do not overlap.
        lightsParams.bottomToTop = R.id.controlsContainer;
        lightsContainer.setLayoutParams(lightsParams);

        // Kontrolleri görünür yap
        controlsContainer.setVisibility(View.VISIBLE);
    }

    private void createFlashRunnable() {
        // Yanıp sönme runnable'ını oluştur
        flashRunnable = new Runnable() {
            @Override
            public void run() {
                long speed;

                // Animasyon stiline göre yanıp sönecek
                switch (currentMode) {
                    case 0: // Düzenli Yanıp Sönme
                        speed = REGULAR_SPEED;
                        regularFlash();
                        break;
                    case 1: // Hızlı Flaş
                        speed = FAST_SPEED;
                        regularFlash();
                        break;
                    case 2: // Sıralı Yanıp Sönme
                        speed = REGULAR_SPEED;
                        sequenceFlash();
                        break;
                    case 3: // Karma Mod
                        speed = FAST_SPEED;
                        randomFlash();
                        break;
                    case 4: // Tam Ekran Mavi
                        speed = FULL_SCREEN_SPEED;
                        fullScreenBlueFlash();
                        break;
                    case 5: // Tam Ekran Kırmızı
                        speed = FULL_SCREEN_SPEED;
                        fullScreenRedFlash();
                        break;
                    case 6: // Tam Ekran Yanıp Sönme
                        speed = FULL_SCREEN_SPEED;
                        fullScreenAlternateFlash();
                        break;
                    case 7: // Led Modu
                        speed = LED_SPEED;
                        ledFlash();
                        break;
                    case 8: // Led Dalgalı Modu
                        speed = WAVY_LED_SPEED;
                        wavyLedFlash();
                        break;
                    case 9: // Led Yarışma Modu
                        speed = RACING_LED_SPEED;
                        racingLedFlash();
                        break;
                    case 10: // Led Kalın Modu
                        // 50 ms per tick, the only mode whose delay is not a named constant.
                        speed = 50; // Sliced modu için hız
                        slicedLedFlash();
                        break;
                    default:
                        speed = REGULAR_SPEED;
                        regularFlash();
                }

                // Rastgele modda belirli aralıklarla mod değiştir
                if (isRandomMode) {
                    handleRandomModeChange();
                }

                // Sonraki yanıp sönme için zamanlayıcıyı ayarla
                handler.postDelayed(this, speed);
            }
        };
    }

    /**
     * Puts both lights back to visible and off, applies the layout of the given mode, and zeroes
     * every animation counter so the new mode starts from its first step.
     */
    private void resetViewForNewMode(int modeCode) {
        // Işık görünürlüklerini sıfırla
        blueLight.setVisibility(View.VISIBLE);
        redLight.setVisibility(View.VISIBLE);

        // Temel renkleri ayarla
        blueLight.setBackgroundColor(OFF_COLOR);
        redLight.setBackgroundColor(OFF_COLOR);

        // Tam ekran modlarında ağırlığı ayarla
        if (modeCode >= 4 && modeCode <= 6) {
            lightsContainer.setWeightSum(1f);
            // Belirli modlar için ışıkları gizle/göster
            if (modeCode == 4) { // Tam Ekran Mavi
                redLight.setVisibility(View.GONE);
            } else if (modeCode == 5) { // Tam Ekran Kırmızı
                blueLight.setVisibility(View.GONE);
            } else if (modeCode == 6) { // Tam Ekran Yanıp Sönme
                blueLight.setBackgroundColor(BLUE_COLOR);
                redLight.setVisibility(View.GONE);
                fullScreenBlueState = true;
            }
        } else {
            lightsContainer.setWeightSum(2f);
        }

        // Animasyon değişkenlerini sıfırla
        ledStep = 0;
        ledPatternStep = 0;
        wavyLedStep = 0;
        racingLedPosition = 0;
        racingLedDirection = true;
        slicedLedStep = 0;
        blueOn = false;
        redOn = false;
        sequenceStep = 0;
    }


    /**
     * Resets the LED counters and sets up the lights for the current mode before posting the first
     * tick. blueOn and sequenceStep are reset only through resetViewForNewMode.
     */
    private void startFlashing() {
        // Işıkların görünür olduğundan emin ol
        blueLight.setVisibility(View.VISIBLE);
        redLight.setVisibility(View.VISIBLE);

        // Animasyon durumlarını başlangıç durumuna getir.
        ledStep = 0;
        ledPatternStep = 0;
        wavyLedStep = 0;
        racingLedPosition = 0;
        racingLedDirection = true;
        slicedLedStep = 0;

        // Rastgele mod seçiliyse, rastgele bir mod seç
        if (isRandomMode) {
            randomModeChangeCounter = 0; // Sayacı sıfırla
            // nextInt(11) yields 0-10, so the placeholder mode 11 is never drawn.
            currentRandomMode = random.nextInt(11); // 0-10 arasında rastgele mod seç
            resetViewForNewMode(currentRandomMode);
            // The drawn mode is applied to currentMode after the view reset, so the first tick
            // already runs it with the right visibility and weight sum.
            currentMode = currentRandomMode; // Seçilen modu aktifleştir
            modeRastgele.setChecked(true); // Radyo düğmesini seç
        } else {
            // Başlangıç renklerini ayarla
            if (currentMode == 4) { // Tam Ekran Mavi başlangıçta sadece mavi ışık yanacak
                redLight.setVisibility(View.GONE);
                lightsContainer.setWeightSum(1f); // Tam ekran için ağırlık toplamı 1
            } else if (currentMode == 5) { // Tam Ekran Kırmızı başlangıçta sadece kırmızı ışık yanacak
                blueLight.setVisibility(View.GONE);
                lightsContainer.setWeightSum(1f); // Tam ekran için ağırlık toplamı 1
            } else if (currentMode == 6) { // Tam Ekran Yanıp Sönme
                blueLight.setBackgroundColor(BLUE_COLOR);
                redLight.setVisibility(View.GONE);
                lightsContainer.setWeightSum(1f); // Tam ekran için ağırlık toplamı 1
                fullScreenBlueState = true;
            }
        }

        // Yanıp sönme döngüsünü başlat
        handler.post(flashRunnable);
    }

    private void stopFlashing() {
        // Animasyonu durdur
        handler.removeCallbacks(flashRunnable);

        // Işıkları varsayılan duruma sıfırla
        blueLight.setBackgroundColor(OFF_COLOR);
        redLight.setBackgroundColor(OFF_COLOR);
        blueLight.setVisibility(View.VISIBLE);
        redLight.setVisibility(View.VISIBLE);
        lightsContainer.setWeightSum(2f); // Ağırlık toplamını normale döndür
    }

    private void regularFlash() {
        // Mavi ve kırmızı arasında almaşık yanıp sönme (klasik polis ışığı efekti)
        if (blueOn) {
            blueLight.setBackgroundColor(OFF_COLOR);
            redLight.setBackgroundColor(RED_COLOR);
        } else {
            blueLight.setBackgroundColor(BLUE_COLOR);
            redLight.setBackgroundColor(OFF_COLOR);
        }
        // One blue-then-red cycle takes two ticks: 1 s at REGULAR_SPEED and 400 ms at FAST_SPEED.
        blueOn = !blueOn;
    }

    private void sequenceFlash() {
        // Sıralı yanıp sönme: önce mavi, sonra kırmızı, sonra her ikisi, sonra kapalı
        switch (sequenceStep) {
            case 0:
                blueLight.setBackgroundColor(BLUE_COLOR);
                redLight.setBackgroundColor(OFF_COLOR);
                break;
            case 1:
                blueLight.setBackgroundColor(OFF_COLOR);
                redLight.setBackgroundColor(RED_COLOR);
                break;
            case 2:
                blueLight.setBackgroundColor(BLUE_COLOR);
                redLight.setBackgroundColor(RED_COLOR);
                break;
            case 3:
                blueLight.setBackgroundColor(OFF_COLOR);
                redLight.setBackgroundColor(OFF_COLOR);
                break;
        }

        // Four steps at 500 ms make a 2 s cycle: blue, red, both, then dark.
        sequenceStep = (sequenceStep + 1) % 4;
    }

    private void fullScreenBlueFlash() {
        // Sadece mavi ışık titreştir
        boolean blueIsOn = blueLight.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) blueLight.getBackground()).getColor() == BLUE_COLOR;

        if (!blueIsOn) {
            blueLight.setBackgroundColor(BLUE_COLOR);
        } else {
            blueLight.setBackgroundColor(OFF_COLOR);
        }
        redLight.setVisibility(View.GONE);
    }

    private void fullScreenRedFlash() {
        // Sadece kırmızı ışık titreştir
        boolean redIsOn = redLight.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) redLight.getBackground()).getColor() == RED_COLOR;

        if (!redIsOn) {
            redLight.setBackgroundColor(RED_COLOR);
        } else {
            redLight.setBackgroundColor(OFF_COLOR);
        }
        blueLight.setVisibility(View.GONE);
    }

    /**
     * Only visibility switches here. The hidden light keeps its colour and is repainted each time
     * it becomes visible again.
     */
    private void fullScreenAlternateFlash() {
        // Mavi ve kırmızı tam ekran arasında geçiş yap
        if (fullScreenBlueState) {
            blueLight.setBackgroundColor(BLUE_COLOR);
            redLight.setVisibility(View.GONE);
            blueLight.setVisibility(View.VISIBLE);
        } else {
            redLight.setBackgroundColor(RED_COLOR);
            blueLight.setVisibility(View.GONE);
            redLight.setVisibility(View.VISIBLE);
        }
        fullScreenBlueState = !fullScreenBlueState;
    }

    // Karma modda rastgele bir yanıp sönme deseni oluştur
    private void randomFlash() {
        // A new Random is made on each call, separate from the field used for random mode. Each
        // light is on with chance 1/2, so all four on/off combinations, including both off, are
        // equally likely.
        Random random = new Random();
        boolean useBlue = random.nextBoolean();
        boolean useRed = random.nextBoolean();

        blueLight.setBackgroundColor(useBlue ? BLUE_COLOR : OFF_COLOR);
        redLight.setBackgroundColor(useRed ? RED_COLOR : OFF_COLOR);
    }

    // LED modları için metotlar

    private void ledFlash() {

        switch (ledPatternStep) {
            case 0:
                // Mavi yanıp sönme
                switch (ledStep) {
                    case 0:
                        blueLight.setBackgroundColor(BRIGHT_BLUE_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        break;
                    case 1:
                        blueLight.setBackgroundColor(BLUE_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        break;
                    case 2:
                        // Yeni desene geçmeden önce mola ver
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        ledPatternStep = 1;
                        ledStep = 0;
                        // Returning here skips the ledStep++ below, so the next pattern starts
                        // from its own step 0 rather than 1.
                        return; // Bu durumda step değişkenini artırmıyoruz, aşağıdaki kod çalışmayacak
                }
                break;
            case 1:
                // Kırmızı yanıp sönme
                switch (ledStep) {
                    case 0:
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(BRIGHT_RED_COLOR);
                        break;
                    case 1:
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(RED_COLOR);
                        break;
                    case 2:
                        // Yeni desene geçmeden önce mola ver
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        ledPatternStep = 2;
                        ledStep = 0;
                        return; // Bu durumda step değişkenini artırmıyoruz, aşağıdaki kod çalışmayacak
                }
                break;
            case 2:
                // Mavi ve kırmızı birlikte yanıp sönme
                switch (ledStep) {
                    case 0:
                        blueLight.setBackgroundColor(BLUE_COLOR);
                        redLight.setBackgroundColor(RED_COLOR);
                        break;
                    case 1:
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        break;
                    case 2:
                        blueLight.setBackgroundColor(BLUE_COLOR);
                        redLight.setBackgroundColor(RED_COLOR);
                        break;
                    case 3:
                        // Yeni desene geçmeden önce mola ver
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        ledPatternStep = 3;
                        ledStep = 0;
                        return; // Bu durumda step değişkenini artırmıyoruz, aşağıdaki kod çalışmayacak
                }
                break;
            case 3:
                // Dönüşümlü yanıp sönme (mavi ve kırmızı arasında)
                switch (ledStep) {
                    case 0:
                        blueLight.setBackgroundColor(BRIGHT_BLUE_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        break;
                    case 1:
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(BRIGHT_RED_COLOR);
                        break;
                    case 2:
                        blueLight.setBackgroundColor(BLUE_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        break;
                    case 3:
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(RED_COLOR);
                        break;
                    case 4:
                        // Yeni desene geçmeden önce mola ver
                        blueLight.setBackgroundColor(OFF_COLOR);
                        redLight.setBackgroundColor(OFF_COLOR);
                        ledPatternStep = 0;
                        ledStep = 0;
                        return; // Bu durumda step değişkenini artırmıyoruz, aşağıdaki kod çalışmayacak
                }
                break;
        }

        // Adım sayısını artır
        ledStep++;
    }

    private void initWavyLedIntensities() {
        // Listeleri temizle (eğer daha önceden dolmuşsa)
        wavyLedBlueIntensities.clear();
        wavyLedRedIntensities.clear();

        // Mavi ışık yoğunlukları - ahenk sağlaması için
        wavyLedBlueIntensities.addAll(Arrays.asList(
                Color.rgb(0, 0, 50),
                Color.rgb(0, 0, 100),
                Color.rgb(0, 0, 150),
                Color.rgb(0, 0, 200),
                Color.rgb(0, 0, 255),
                Color.rgb(30, 30, 255),
                Color.rgb(70, 70, 255),
                Color.rgb(100, 100, 255),
                Color.rgb(150, 150, 255),
                Color.rgb(200, 200, 255)
        ));

        // Kırmızı ışık yoğunlukları - ahenk sağlaması için
        wavyLedRedIntensities.addAll(Arrays.asList(
                Color.rgb(50, 0, 0),
                Color.rgb(100, 0, 0),
                Color.rgb(150, 0, 0),
                Color.rgb(200, 0, 0),
                Color.rgb(255, 0, 0),
                Color.rgb(255, 30, 30),
                Color.rgb(255, 70, 70),
                Color.rgb(255, 100, 100),
                Color.rgb(255, 150, 150),
                Color.rgb(255, 200, 200)
        ));
    }

    /**
     * Steps both lights through their ten-entry intensity lists, with red half a list behind blue.
     */
    private void wavyLedFlash() {
        // Smooth transition with gradient wave effect

        // İkili işlem dalgası için offset (her renk arasında gecikme)
        int blueOffset = 0;
        int redOffset = 5; // Kırmızı başlangıçta geride

        // Dalga hareketini yarat
        int blueIndex = (wavyLedStep + blueOffset) % wavyLedBlueIntensities.size();
        int redIndex = (wavyLedStep + redOffset) % wavyLedRedIntensities.size();

        // Yumuşak geçiş için aşağı-yukarı dalga efekti
        blueLight.setBackgroundColor(wavyLedBlueIntensities.get(blueIndex));
        redLight.setBackgroundColor(wavyLedRedIntensities.get(redIndex));

        // Sonraki adıma geç
        wavyLedStep = (wavyLedStep + 1) % (wavyLedBlueIntensities.size() * 2);
    }

    /**
     * Positions 0-2 light blue and 3-5 light red. Only one light is on per tick because both are
     * cleared first.
     */
    private void racingLedFlash() {
        // Tek bir ışık noktası ileri geri hareket edecek (parlak polis ışığı gibi)

        // Önceki parlak noktayı sıfırla
        blueLight.setBackgroundColor(OFF_COLOR);
        redLight.setBackgroundColor(OFF_COLOR);

        if (racingLedDirection) {
            // Sağa doğru git
            if (racingLedPosition < 3) {
                blueLight.setBackgroundColor(BRIGHT_BLUE_COLOR);
            } else if (racingLedPosition >= 3 && racingLedPosition < 6) {
                redLight.setBackgroundColor(BRIGHT_RED_COLOR);
            }

            racingLedPosition++;
            // On reaching 6 the position is set back to 5, so the red end shows for two ticks in a
            // row at the turn. The blue end does the same when the position drops below 0 and
            // returns to 0.
            if (racingLedPosition >= 6) {
                racingLedDirection = false;
                racingLedPosition = 5;
            }
        } else {
            // Sola doğru git
            if (racingLedPosition >= 3) {
                redLight.setBackgroundColor(BRIGHT_RED_COLOR);
            } else if (racingLedPosition < 3 && racingLedPosition >= 0) {
                blueLight.setBackgroundColor(BRIGHT_BLUE_COLOR);
            }

            racingLedPosition--;
            if (racingLedPosition < 0) {
                racingLedDirection = true;
                racingLedPosition = 0;
            }
        }
    }

    /**
     * Plays a 36-tick pattern of 9 groups of 4 ticks. At 50 ms per tick one pass takes 1.8 s.
     */
    private void slicedLedFlash() {
        // Işıkları dilimler şeklinde yanıp sönme
        switch (slicedLedStep % 4) {
            case 0:
                if (slicedLedStep / 4 % 3 == 0) {
                    blueLight.setBackgroundColor(BRIGHT_BLUE_COLOR);
                    redLight.setBackgroundColor(OFF_COLOR);
                } else if (slicedLedStep / 4 % 3 == 1) {
                    blueLight.setBackgroundColor(OFF_COLOR);
                    redLight.setBackgroundColor(OFF_COLOR);
                } else {
                    blueLight.setBackgroundColor(BLUE_COLOR);
                    redLight.setBackgroundColor(OFF_COLOR);
                }
                break;
            case 1:
                if (slicedLedStep / 4 % 3 == 0) {
                    blueLight.setBackgroundColor(OFF_COLOR);
                    redLight.setBackgroundColor(BRIGHT_RED_COLOR);
                } else if (slicedLedStep / 4 % 3 == 1) {
                    blueLight.setBackgroundColor(OFF_COLOR);
                    redLight.setBackgroundColor(OFF_COLOR);
                } else {
                    blueLight.setBackgroundColor(OFF_COLOR);
                    redLight.setBackgroundColor(RED_COLOR);
                }
                break;
            case 2:
                // This tick alternates by group % 2, while the others use group % 3. With 9
                // groups, group 8 and the wrap back to group 0 both light both colours, two groups
                // in a row.
                if (slicedLedStep / 4 % 2 == 0) {
                    blueLight.setBackgroundColor(BLUE_COLOR);
                    redLight.setBackgroundColor(RED_COLOR);
                } else {
                    blueLight.setBackgroundColor(OFF_COLOR);
                    redLight.setBackgroundColor(OFF_COLOR);
                }
                break;
            case 3:
                if (slicedLedStep / 4 % 3 == 0) {
                    blueLight.setBackgroundColor(BLUE_COLOR);
                    redLight.setBackgroundColor(OFF_COLOR);
                } else if (slicedLedStep / 4 % 3 == 1) {
                    blueLight.setBackgroundColor(OFF_COLOR);
                    redLight.setBackgroundColor(RED_COLOR);
                } else {
                    blueLight.setBackgroundColor(OFF_COLOR);
                    redLight.setBackgroundColor(OFF_COLOR);
                }
                break;
        }

        // Adım değişkenini artır
        slicedLedStep++;
        // The cap of 36 lets group % 3 run through exactly three full rounds before wrapping.
        if (slicedLedStep >= 36) {  // 9 grup x 4 adım = 36
            slicedLedStep = 0;
        }
    }

    private void loadBannerAd() {
        // Banner reklamı AdView ile yükle
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Reklam yükleme olay dinleyicisi ekle
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reklam yüklendiğinde
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Reklam yüklenirken bir hata oluştuğunda
            }

            @Override
            public void onAdOpened() {
                // Reklama dokunulduğunda
            }

            @Override
            public void onAdClosed() {
                // Reklam kapandığında
            }
        });
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Geçiş reklamı başarıyla yüklendiğinde mInterstitialAd değişkenine atayın
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Geçiş reklamı yüklenirken bir hata oluştu
                mInterstitialAd = null;
            }
        });
    }

    private void showInterstitialAd() {
        // When no ad is ready, this change only starts a new load and shows nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            // An ad shows only once, so the next one is loaded now.
            mInterstitialAd = null;
            loadInterstitialAd();
        } else {
            // Reklam henüz yüklenmemişse yeniden yüklemeyi dene
            loadInterstitialAd();
        }
    }

    private void handleRandomModeChange() {
        // Rastgele mod aktifse her belirli sayıda yanıp sönmede mod değiştir
        randomModeChangeCounter++;
        // The interval counts ticks, not milliseconds, so how long a random mode lasts depends on
        // that mode's delay. For example, 3 × 40 ms = 120 ms in racing mode and 3 × 700 ms = 2.1 s
        // in the full-screen modes.
        if (randomModeChangeCounter >= RANDOM_MODE_CHANGE_INTERVAL) {
            // Tam ekran modları ve diğer modlar arasında rastgele bir mod seç
            int newMode;
            do {
                newMode = random.nextInt(11); // 0-10 arasında rastgele mod
            } while (newMode == currentRandomMode && random.nextInt(3) != 0); // Aynı modu çok tekrar etme sorununu azalt

            currentRandomMode = newMode;
            resetViewForNewMode(currentRandomMode);
            currentMode = currentRandomMode; // Seçilen modu aktif et

            // Radyo düğmesinin durumunu güncelle
            handler.post(() -> {
                // The check is deferred to the next loop turn. It only sets the button when it is
                // not already checked, so an already-checked button does not fire the mode
                // listener again.
                if (isRandomMode && !modeRastgele.isChecked()) {
                    modeRastgele.setChecked(true);
                }
            });

            randomModeChangeCounter = 0;

            // Konsola rastgele mod seçimini logluyoruz
            System.out.println("Rastgele Mod: " + currentMode + " moduna geçiş yapıldı");
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves full screen, the next stops flashing, and only after that
        // does the default back behaviour run.
        if (isFullscreen) {
            showControls(); // Tam ekrandaysa, tam ekrandan çık ve kontrolleri göster
            isFullscreen = false;
        } else if (isRunning) {
            stopFlashing(); // Animasyon çalışıyorsa durdur
            isRunning = false;
            toggleButton.setText("BAŞLAT");
        } else {
            super.onBackPressed(); // Normal geri tuşu işlevi
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Removing the pending tick keeps the runnable from touching views after the activity is
        // destroyed.
        stopFlashing();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the light orientation when the configuration changes without the activity
        // being recreated.
        adjustLayoutForOrientation(newConfig.orientation);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause and resumed after its resume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
