/*
 * Holds a label for an ad entry, taken from the constructor's second argument.
 */
package music.ads;

public class AdInfo {
    public String label;

    public AdInfo(String imagePath, String label, String extraInfo, String phoneNumber, String pageTitle, String pageUrl) {
        this.label = label;
    }
}
