/* Stand-in for the billing kit's native library megjb, which sdk type "02" loads: empty, nothing here calls into it. */
