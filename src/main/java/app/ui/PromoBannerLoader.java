/*
 * Fetches a small text config over HTTP and, if it has content, turns MenuActivity's adButton into
 * a promo link with a remote banner image. run does blocking network reads and posts every view
 * change through runOnUiThread, so it is meant for a worker thread. Any fetch error or an empty
 * body hides the button. Otherwise the first config line becomes the link target, and the image is
 * loaded into the button with Glide.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import c3.a_2;

import com.valnorix.guidelineshelperpool.MenuActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

import u2.q;

public final class PromoBannerLoader implements Runnable {
    public final MenuActivity menuActivity;

    /**
     * Both URLs are fixed at construction: configUrl supplies the link text and imageUrl the
     * banner.
     */
    public final String configUrl;
    public final String imageUrl;

    public PromoBannerLoader(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
        this.configUrl = "https://cdn.example/promo/1.txt";
        this.imageUrl = "https://cdn.example/promo/1.png";
    }

    @Override
    public final void run() {

        BufferedReader reader;
        HttpURLConnection connection = null;

        // Filled only on this thread before the UI runnable is posted, and read afterwards by the
        // click handler.
        ArrayList<String> lines = new ArrayList<String>();

        // Hiding the button is view work too, so it is posted to the main thread.
        Runnable hideButton = new Runnable() {
            @Override
            public final void run() {
                menuActivity.adButton.setVisibility(View.GONE);
            }
        };

        try {
            // The 60 000 ms limit covers only establishing the connection.
            connection = (HttpURLConnection) new URL(configUrl).openConnection();
            connection.setConnectTimeout(60 * 1000);

            // getInputStream throws for HTTP error responses, which lands in the catch below and
            // hides the button. Bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();

            // Example: a successful response with an empty body yields no lines, so the button is
            // hidden.
            if (lines.size() == 0) {
                menuActivity.runOnUiThread(hideButton);
                return;
            }

        } catch (Exception ex) {
            // Any failure, such as a malformed URL or a connect timeout, hides the button and ends
            // the run.
            menuActivity.runOnUiThread(hideButton);
            return;
        } finally {
            // The connection, and with it the config stream, is released on every path.
            if (connection != null) {
                connection.disconnect();
            }
        }

        menuActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {

                    // Reached only after at least one line was read.
                    menuActivity.adButton.setVisibility(View.VISIBLE);

                    menuActivity.adButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {

                            if (lines.size() == 0) {
                                menuActivity.adButton.setVisibility(View.GONE);
                            } else {

                                // Only the first line is used; any further lines are ignored.
                                String url = lines.get(0);

                                if (url.contains("play.google.com")) {
                                    // Example: a link ending in details?id=x.y.z gives x.y.z, the
                                    // text after the last '='. A URL with no '=' yields the whole
                                    // URL, because lastIndexOf returns -1 and substring then
                                    // starts at 0.
                                    String appLink = url.substring(url.lastIndexOf("=") + 1);
                                    // The store app is tried first; without one, the https
                                    // store page is opened instead.
                                    try {
                                        menuActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink)));
                                    } catch (ActivityNotFoundException anfe) {
                                        try {
                                            menuActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
                                        } catch (ActivityNotFoundException noBrowser) {
                                            // No app can open the link, so the tap does nothing.
                                        }
                                    }
                                } else {
                                    // Any other URL is opened as given; the tap does nothing when
                                    // no app can open it.
                                    try {
                                        // Any other URL, such as a plain web link, is handed to
                                        // whatever app resolves ACTION_VIEW for it.
                                        menuActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    } catch (ActivityNotFoundException anfe) {
                                    }
                                }

                            }

                        }
                    });

                    // Load the banner image with Glide, transformed to match the button's scale type
                    Objects.requireNonNull(menuActivity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    // A request manager is obtained for menuActivity, and a Drawable-typed request
                    // is created from it, with imageUrl passed to v.
                    com.bumptech.glide.k_2 requestManager = com.bumptech.glide.b_2.b(menuActivity).m.c(menuActivity);
                    com.bumptech.glide.j_2 request = new com.bumptech.glide.j_2<>(requestManager.i, requestManager, Drawable.class, requestManager.j).v(imageUrl);
                    ImageView view = menuActivity.adButton;
                    g3.l_2.a();
                    // A null adButton fails here with the message "Argument must not be null".
                    Objects.requireNonNull(view, "Argument must not be null");

                    // options starts as the request itself. It is replaced by a reconfigured clone
                    // only for the scale types listed, and only when a_2.e(request.i, 2048) is
                    // false, request.v is true and the view has a scale type.
                    a_2 options = request;
                    if (!a_2.e(request.i, 2048) && request.v && view.getScaleType() != null) {
                        switch (view.getScaleType()) {
                            case CENTER_CROP:
                                options = request.clone().f(u2.l_2.c, new u2.i_2());
                                break;
                            case CENTER_INSIDE:
                            // FIT_XY gets the same setup as CENTER_INSIDE. In that group and the
                            // FIT_* group G is set on the clone, which the CENTER_CROP case does
                            // not do.
                            case FIT_XY:
                                u2.l_2.a_2 insideStrategy = u2.l_2.b;
                                options = request.clone().f(insideStrategy, new u2.j_2());
                                options.G = true;
                                break;
                            case FIT_CENTER:
                            case FIT_START:
                            case FIT_END:
                                options = request.clone().f(u2.l_2.a, new q());
                                options.G = true;
                                break;
                            // Other scale types, such as CENTER or MATRIX, keep options equal to
                            // request.
                            default:
                                break;
                        }
                    }

                    // The target is chosen from request.K: Bitmap gets a d3.b_2, any Drawable
                    // subtype gets a d3.d_2, and any other class throws IllegalArgumentException.
                    Class transcodeClass = request.K;
                    d3.e_2 target;
                    if (Bitmap.class.equals(transcodeClass)) {
                        target = new d3.b_2(view);
                    } else {
                        if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                            throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                                    + ", try .as*(Class).transcode(ResourceTranscoder)");
                        }
                        target = new d3.d_2(view);
                    }
                    // The target and the chosen options are handed to request.u together.
                    request.u(target, options);

                }
        });


    }
}
