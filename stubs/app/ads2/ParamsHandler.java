// Stand-in for a Google Mobile Ads SDK internal type (no registry serves the SDK).
package app.ads2;

import java.util.Map;

interface ParamsHandler {
    void handle(Map map);
}
