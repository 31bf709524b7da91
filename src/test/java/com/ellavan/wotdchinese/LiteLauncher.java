package com.ellavan.wotdchinese;

import org.junit.runner.RunWith;

/**
 * The start of the lite app: Launcher on the lite build. mvn test -Dtest=LiteLauncher
 */
@RunWith(LiteRunner.class)
public class LiteLauncher extends Launcher {
}
