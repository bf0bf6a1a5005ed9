/*
 * Entry point that fixes the default locale and boots Spring with no web server and headless mode
 * off, so Swing windows can open.
 */
package eu.renrero.fides;

import eu.renrero.fides.config.FidesToolDesktopConfig;

import java.util.Locale;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.annotation.Import;

@SpringBootApplication
@Import(value = {FidesToolDesktopConfig.class})
public class FidesToolDesktopApplication {

    public static void main(String[] args) {
        // Set before Spring starts, so everything created afterwards sees English as the default.
        Locale.setDefault(new Locale("en"));

        SpringApplicationBuilder builder = new SpringApplicationBuilder(FidesToolDesktopApplication.class);
        builder.headless(false).web(WebApplicationType.NONE);
        builder.run(args);
    }
}
