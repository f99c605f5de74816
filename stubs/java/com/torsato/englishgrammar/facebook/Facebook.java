package com.torsato.englishgrammar.facebook;

import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for the Facebook client (a sign-in service, not rebuilt here): nobody is ever signed
 * in, so every request fails and a returned activity result is ignored.
 */
public class Facebook {

	public Facebook(String appId) {
	}

	public String request(String graphPath) throws IOException {
		throw new IOException("Not signed in to Facebook");
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		throw new IOException("Not signed in to Facebook");
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
