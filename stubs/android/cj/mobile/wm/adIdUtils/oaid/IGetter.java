// Stand-in for the cj.mobile OAID callback (cj.mobile.wm.adIdUtils.oaid.IGetter).
package cj.mobile.wm.adIdUtils.oaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
