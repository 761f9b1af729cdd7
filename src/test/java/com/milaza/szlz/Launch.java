/*
 * One test that launches the app, prints the URL the page loaded, waits for the startup tasks,
 * then prints the host list that the country config saved.
 */
package com.milaza.szlz;

import org.junit.Test;

// The start command (mvn -q test -Dtest=Launch): the stub API server, then the app as the launcher starts it
public class Launch extends AppTest {
    @Test
    public void launch() throws Exception {
        startApp();
        System.out.println("Html5Activity loads " + web().getLastLoadedUrl());
        awaitTasks();
        // Mode 0 is MODE_PRIVATE, the same file ApiConfigManager.getPreferences opens.
        System.out.println("site hosts from the country config: " + main.getSharedPreferences("api_config", 0).getString("api_list", ""));
    }
}
