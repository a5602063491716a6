package com.teltefen.express.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ImgIndexTest {

	@Test
	public void imgUrlGivesTheTextsBetweenPairsOfBarsUpToTheLastOne() {
		assertEquals(Arrays.asList("http://a.example/1.png", "http://a.example/2.png"),
				ImgIndex.imgUrl("|http://a.example/1.png|说明|http://a.example/2.png|"));
		// each call gives just its own text's URLs
		assertEquals(Arrays.asList("http://a.example/3.png"), ImgIndex.imgUrl("图|http://a.example/3.png|"));
		assertEquals(Arrays.asList(), ImgIndex.imgUrl("没有图片"));
		// a bar left without its pair ends the list
		assertEquals(Arrays.asList("http://a.example/4.png"), ImgIndex.imgUrl("|http://a.example/4.png|说明|"));
	}
}
