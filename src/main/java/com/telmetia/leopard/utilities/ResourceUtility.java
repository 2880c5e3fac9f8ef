package com.telmetia.leopard.utilities;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.telmetia.leopard.MainApp;

public class ResourceUtility {

    /*****************
     * CONSTANTS *
     *****************/

    static private final String STRING_RESOURCE = "string";


/******************
 ** CONSTRUCTION  *
 ******************/

    private ResourceUtility() {
    }


/******************
 ** PUBLIC API  *
 ******************/

    /**
     * Get an integer from the application resources.
     *
     * @param resource the integer resource identifier
     * @return  the integer value of this resource
     */
    static public int getInteger(int resource) {
        // Uses the application's resources, so no Context is needed. An unknown id throws
        // Resources.NotFoundException.
        return MainApp.getInstance().getResources().getInteger(resource);
    }

    /**
     * Retrieve the resource id of a string resource.
     *
     * @param context the {@code Context} for resolving the string resource
     * @param name the name of the string resource
     * @return  the id of the string resource, or 0 if it could not be found
     */
    static public int getStringId(Context context, String name) {
        // name is the bare resource name, without an "R.string." prefix. getIdentifier uses
        // reflection-style lookup and returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, STRING_RESOURCE, context.getPackageName());
    }

    /**
     * Parses html code into an Android {@link Spanned} instance.
     * @param html string of html code. If using Java,
     *             consider writing your string in form:
     *             {@code
     *             "This is the main <br> Text " +
     *             "with <br> a new line!";
     *             }
     *             to parse as a separate lines.
     *
     * @return instance of the {@link Spanned}. Instance contains parsed elements.
     */
    static public Spanned htmlFrom(String html) {
        //FROM_HTML_MODE_COMPACT separates block-level elements with a single line break.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }

} /* end ResourceUtility */
